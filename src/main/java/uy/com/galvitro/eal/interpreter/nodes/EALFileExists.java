/*
 * Interpreter call that reports, as a Boolean, whether the file named by its first argument exists
 * once the EAL name is mapped to a platform path.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileExists extends EALFunctionCallBase {

	public EALFileExists(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object result = null;
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		// toString lets any non-null argument serve as the name.
		String filePath = paramsVals[0].toString();
		PlatformUtilities pu = ASTInterpreter.platformUtilities;
		filePath = pu.fileNameEALToPlatformName(filePath);
		result = (pu.fileExists(filePath) ? Boolean.TRUE : Boolean.FALSE);
		return result;
	}

}
