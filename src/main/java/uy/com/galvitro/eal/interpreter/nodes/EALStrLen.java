/*
 * Returns the length of the first argument's text in UTF-16 units, so the number 120 counts as 3.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrLen extends EALFunctionCallBase {
	
	public EALStrLen(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		return parameters[0].toString().length();
	}	
}
