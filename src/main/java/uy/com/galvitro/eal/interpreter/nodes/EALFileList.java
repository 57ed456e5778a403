/*
 * Interpreter call that lists a directory. The path argument is mapped to a platform path, while
 * the criteria argument goes to fileList unchanged, and the call returns whatever fileList
 * returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileList extends EALFunctionCallBase {

	public EALFileList(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		String filePath = paramsVals[0].toString();
		String criteria = paramsVals[1].toString();
		PlatformUtilities pu = ASTInterpreter.platformUtilities;
		filePath = pu.fileNameEALToPlatformName(filePath);
		return pu.fileList(filePath, criteria);
	}

}
