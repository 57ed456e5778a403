/*
 * Deletes count characters starting at index from the text of the first argument, e.g. abcdef, 1,
 * 2 gives adef.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrDel extends EALFunctionCallBase {
	
	StringBuffer strBuffer = new StringBuffer();
	
	public EALStrDel(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		
		int index, count;
		index = (Integer)parameters[1];
		count = (Integer)parameters[2];
		strBuffer.setLength(0);
		// StringBuffer.delete stops at the end of the text, so abc, 1, 10 gives a. An index past
		// the end throws.
		strBuffer.append(parameters[0].toString()).delete(index, (count + index));
		String x = strBuffer.toString();
		strBuffer.setLength(0);
		return x;
	}	
}
