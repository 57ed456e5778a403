/*
 * Left-pads the first argument's text to the width in the second argument, using spaces or the
 * first character of an optional third argument. Texts longer than the width are cut to their
 * first width characters.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Rellena el texto por la izquierda con espacios o con el carácter indicado.
 */
public class EALStrPadLeft extends EALFunctionCallBase {
	
	public EALStrPadLeft(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		// The width is parsed from text, so both 5 and "5" work. An empty third argument makes
		// charAt throw.
		if(parameters.length > 2)
			return strPadLeft(parameters[0].toString(), Integer.parseInt(parameters[1].toString()), ((String)parameters[2]).charAt(0));
		return strPadLeft(parameters[0].toString(), Integer.parseInt(parameters[1].toString()));
	}
	
	/**
	 * abc padded to width 5 gives two spaces then abc; abcdef cut to width 3 gives abc.
	 */
	public static String strPadLeft(String s, int n) {
	    StringBuffer buff = new StringBuffer();
	    int i = s.length();
	    if (i > n) {
	    	buff.append(s.substring(0, n));
	    } else {
	        for (int x = 0; x < (n - i); x++)
	        	buff.append(" ");
	        buff.append(s);
	    }
	    return buff.toString();
	}
	
	public static String strPadLeft(String s, int n, char c) {
	    StringBuffer buff = new StringBuffer();
	    int i = s.length();
	    if (i > n) {
	        buff.append(s.substring(0, n));
	    } else {
	        for (int x = 0; x < (n - i); x++)
	        	buff.append(c);
	        buff.append(s);
	    }
	    return buff.toString();
	}
}
