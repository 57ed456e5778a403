/*
 * Interpreter call that closes the cursor behind a query result. Anything other than exactly one
 * argument, or an argument that is not an EALEntityArray, is ignored.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.data.EALEntityCursorArray;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntityArray;

public class EALDisposeQuery extends EALFunctionCallBase {

	public EALDisposeQuery(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object result = null;
		// disposeQuery(query As EALEntityCursorArray)
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		if(paramsVals != null && paramsVals.length == 1) {
			Object entobj = paramsVals[0]; 
			if(entobj instanceof EALEntityArray) {
				EALEntityCursorArray ecp = (EALEntityCursorArray) entobj;
				// A result without a cursor has nothing to close.
				if(ecp.getCursor() != null) {
					ecp.getCursor().close();
				}
			}
		}
		return result;
	}

}
