/*
 * Lowercases the text of a single argument by the default locale's rules. Any other number of
 * arguments is rejected with a script error.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALStrLowerCase extends EALFunctionCallBase {

	public EALStrLowerCase(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		if(parameters.length != 1)
			throw new EALException("Revise la cantidad de parámetros en la función strLowerCase");
		return parameters[0].toString().toLowerCase();
	}	
}
