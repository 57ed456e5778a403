/*
 * Appends another buffer, a string or a single byte to a memory buffer. It chooses by the runtime
 * type of the second argument and returns the result of the matching add call.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALMemAddBytes extends EALFunctionCallBase {

	public EALMemAddBytes(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) parametersNode.interpret(context);		
		EALMemoryBuffer memoryBuffer = (EALMemoryBuffer)params[0];
		Object fromValue = params[1];
		if (fromValue instanceof EALMemoryBuffer) {
			return memoryBuffer.addBuffer((EALMemoryBuffer)fromValue);
		}
		if (fromValue instanceof String) {
			return memoryBuffer.addString((String)fromValue);
		}
		if (fromValue instanceof Integer) {
			return memoryBuffer.addByte((Integer)fromValue);
		}
		// Any other type, including null, adds nothing, and the buffer itself is returned.
		return memoryBuffer;
	}
}
