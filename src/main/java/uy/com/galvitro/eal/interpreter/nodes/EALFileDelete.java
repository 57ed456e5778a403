/*
 * Interpreter call that deletes the file named by its first argument after mapping the EAL name to
 * a platform path; it returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileDelete extends EALFunctionCallBase {

	public EALFileDelete(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object result = null;
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		// The argument must be a String; other types throw ClassCastException.
		String filePath = (String) paramsVals[0];
		PlatformUtilities pu = ASTInterpreter.platformUtilities;
		pu.fileDelete(pu.fileNameEALToPlatformName(filePath));
		return result;
	}

}
