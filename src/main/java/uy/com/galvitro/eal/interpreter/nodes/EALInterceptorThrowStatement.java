/*
 * Statement that reports an error from interceptor code to the callback context held in a reserved
 * variable.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallbackContext;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALInterceptorThrowStatement extends ASTTree {
	public EALInterceptorThrowStatement(int t) {
		super(t);
	}

	public Object interpret(EALContext context) throws Exception {
		EALCallbackContext cntx = (EALCallbackContext) context
				.getVariable("$eal_proceed_context$");
		// With no value in that variable, nothing happens and the message expression is not
		// evaluated.
		if (cntx != null) {
			// The message goes through translate and is passed to the context as an EALException;
			// nothing is thrown here.
			String message = EALI18nTranslate.translate(getChildren(0).interpret(context).toString());
			cntx.exception(new EALException(message));
		}
		return null;
	}

}
