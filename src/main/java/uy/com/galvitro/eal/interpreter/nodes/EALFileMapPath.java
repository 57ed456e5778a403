/*
 * Interpreter call that returns the platform path for the EAL file name given as its first
 * argument, which must be a String.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFileMapPath extends EALFunctionCallBase {

		public EALFileMapPath(int type) {
			super(type);
		}

		public Object interpret(EALContext execContext) throws Exception {
			Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
			String p = (String) paramsVals[0];
			return ASTInterpreter.platformUtilities.fileNameEALToPlatformName(p);
		}

}
