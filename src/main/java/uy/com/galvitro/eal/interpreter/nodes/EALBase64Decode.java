/*
 * Decodes a Base64 string argument with Android's Base64 and default flags, and wraps the bytes in
 * a new memory buffer.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Base64;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALBase64Decode extends EALFunctionCallBase{

	public EALBase64Decode(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		 Object[] paramObjects = (Object[]) parametersNode.interpret(context);
		 String string = (String) paramObjects[0];
		 EALMemoryBuffer buffer = new EALMemoryBuffer();
		 buffer.addBuffer(decode(string));
		 return buffer;
	}
	
	/**
	 * Static, so it can be used without a node. Android's decoder throws IllegalArgumentException
	 * on malformed input.
	 */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

}
