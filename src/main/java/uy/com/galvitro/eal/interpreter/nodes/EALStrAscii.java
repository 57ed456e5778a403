/*
 * Returns the numeric UTF-16 code of a one-character text, so A gives 65 and é gives 233.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALStrAscii extends EALFunctionCallBase {

	public EALStrAscii(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		String word = parameters[0].toString();
		if(parameters.length != 1)
			throw new EALException("Revise la cantidad de parámetros en la función strAscii");
		// Texts of any other length, including empty, raise IllegalArgumentException rather than a
		// script error.
		if( word.length() != 1) throw new IllegalArgumentException("EALStrAscii: Lenght != 1:"+word);
		char x = word.charAt(0);
		int a = x;	
		return a;
	}	
}
