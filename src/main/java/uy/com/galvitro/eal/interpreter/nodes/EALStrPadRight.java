/*
 * Right-pads the first argument's text to the width in the second argument, using the first
 * character of an optional third argument or a space. Longer texts are cut to their first width
 * characters.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrPadRight extends EALFunctionCallBase {

	public EALStrPadRight(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		if(parameters.length > 2)
			return strPadRight(parameters[0].toString(), Integer.parseInt(parameters[1].toString()), ((String)parameters[2]).charAt(0));
		return strPadRight(parameters[0].toString(), Integer.parseInt(parameters[1].toString()), ' ');
	}
	
	public static String strPadRight(String s, int n, char c) {
	    StringBuffer buff = new StringBuffer();
	    int i = s.length();
	    if (i > n) {
	    	buff.append(s.substring(0, n));
	    } else {
	    	buff.append(s);
	        // i counts the length built so far, e.g. ab to width 4 with * appends two stars,
	        // giving ab**.
	        while (i < n) {
	        	buff.append(c);
                i++;
	        }
	    }
	    return buff.toString();
	}
}
