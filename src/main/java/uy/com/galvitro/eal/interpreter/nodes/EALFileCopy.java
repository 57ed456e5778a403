/*
 * Interpreter call that copies a file. The source and destination arguments, in that order, are
 * mapped from EAL names to platform paths before the platform copy, and the call returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileCopy extends EALFunctionCallBase {

	public EALFileCopy(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object result = null;
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		// Both arguments must be Strings; other types throw ClassCastException.
		String file_source = (String) paramsVals[0];
		String file_dest = (String) paramsVals[1];
		PlatformUtilities pu = ASTInterpreter.platformUtilities;

		pu.fileCopy(pu.fileNameEALToPlatformName(file_source), pu.fileNameEALToPlatformName(file_dest));
		return result;
	}

}
