/*
 * Converts a memory buffer's bytes to a String using the platform default charset.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALMemToString extends EALFunctionCallBase {

	public EALMemToString(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) parametersNode.interpret(context);
		String string = "";		
		// Any failure here, such as an argument that is not a buffer, is rethrown as an
		// EALException that carries only the message.
		try {
			EALMemoryBuffer memoryBuffer = (EALMemoryBuffer)params[0];		

			string = new String(memoryBuffer.getBytes());			
		} catch (Exception e) {
			throw new EALException(e.getMessage());
		}
		return string;
	}

}
