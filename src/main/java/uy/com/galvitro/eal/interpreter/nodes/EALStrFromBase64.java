/*
 * Decodes a Base64 text argument with Android's default Base64 flags and reads the resulting bytes
 * as UTF-8 text.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Base64;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrFromBase64 extends EALFunctionCallBase {

	public EALStrFromBase64(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		String xBase64 = (String)parameters[0];
		// Input that is not valid Base64 makes decode throw IllegalArgumentException.
		byte[] x = Base64.decode(xBase64.getBytes("UTF-8"), Base64.DEFAULT);
		return new String(x,"UTF-8");
	}	
}
