/*
 * Script function that removes interceptors. A null parameter array detaches all of them.
 * Otherwise the first two string arguments name the one to remove.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALInterceptorDetach extends EALFunctionCallBase {

	public EALInterceptorDetach(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		if (parms == null)
			ASTInterpreter.detachAllInterceptors();
		else
			ASTInterpreter.detachInterceptor((String) parms[0], (String) parms[1]);
		return null;
	}

}
