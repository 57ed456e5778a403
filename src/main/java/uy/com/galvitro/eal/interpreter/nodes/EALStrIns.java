/*
 * Inserts the third argument's text into the first's at the index in the second, e.g. abef, 2, cd
 * gives abcdef. The index must lie between 0 and the length.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrIns extends EALFunctionCallBase {

	public EALStrIns(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		
		int index;
		String xa, xb;
		
		index = (Integer)parameters[1];
		xa = parameters[0].toString();
		xb = parameters[2].toString();
		
		return new StringBuffer(xa).insert(index, xb).toString();
	}	
}
