/*
 * Finds the first position of the second argument's text within the first's, optionally searching
 * from the third argument; -1 means not found.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrIdx extends EALFunctionCallBase {
	
	public EALStrIdx(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		Object result = null;
		// Any count other than two or three returns null. banana and an give 1; starting from 2,
		// they give 3.
		switch(parameters.length){
			case 2:
				result = parameters[0].toString().indexOf(parameters[1].toString());
			break;
			case 3:
				result = parameters[0].toString().indexOf(parameters[1].toString(), (Integer)parameters[2]);
			break;				
		}
		return result;
	}	
}
