/*
 * Built-in that returns a new EALMemoryBuffer on each call without evaluating any arguments.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALMemCreateBuffer extends EALFunctionCallBase {

	public EALMemCreateBuffer(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		return new EALMemoryBuffer();
	}
}
