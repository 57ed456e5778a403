/*
 * Compares the text of two values ordinally and case-sensitively, reducing compareTo to -1, 0 or
 * 1.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrCmp extends EALFunctionCallBase {
	
	private static final Integer EQUALS = 0;
	private static final Integer GREATER = 1;
	private static final Integer LOWER = -1;
	
	public EALStrCmp(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		String a = parameters[0].toString();
		String b = parameters[1].toString();
		// compareTo gives a code difference, e.g. Z against a is 90 minus 97, so the result is
		// LOWER.
		int r = a.compareTo(b);
		if(r == 0)
			return EQUALS;
		else if(r > 0)
			return GREATER;
		else
			return LOWER;
		
	}	
}
