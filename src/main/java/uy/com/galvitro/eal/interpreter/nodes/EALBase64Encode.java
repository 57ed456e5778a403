/*
 * Encodes the bytes of a memory buffer argument as a Base64 string.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Base64;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALBase64Encode extends EALFunctionCallBase{

	public EALBase64Encode(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		 Object[] paramObjects = (Object[]) parametersNode.interpret(context);
		 // The first argument must be a memory buffer, or a ClassCastException is thrown.
		 EALMemoryBuffer buffer = (EALMemoryBuffer) paramObjects[0];
		 return encodeToString(buffer.getBytes());
	}

	/**
	 * Static, so it can be called without a node. Every 3 input bytes become 4 output characters.
	 */
	public static String encodeToString(byte[] data) {
		// Sin saltos de línea en el resultado
		return Base64.encodeToString(data, Base64.NO_WRAP); 
	}
}
