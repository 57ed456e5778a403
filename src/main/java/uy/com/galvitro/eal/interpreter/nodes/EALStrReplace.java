/*
 * Replaces every occurrence of a literal text in the first argument with the third argument's
 * text, without regular expressions.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrReplace extends EALFunctionCallBase {
	
	public EALStrReplace(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		return replaceAll((String)parameters[0], (String)parameters[1], (String)parameters[2]);
	}
	
	/**
	 * Scans left to right and resumes after each match, so matches never overlap: aaa with aa
	 * replaced by b gives ba. A null source is returned as is, and a new string is built only when
	 * at least one match exists.
	 */
	public static String replaceAll(String source, String pattern, String replacement) {
		if (source == null) {
			return source;
		}
		// An empty pattern would match at the same position forever
		if (pattern.length() == 0) {
			return source;
		}
		int i = 0;
		if ((i = source.indexOf(pattern, i)) >= 0) {
			char[] sourceArray = source.toCharArray();
			char[] replacementArray = replacement.toCharArray();
			int oldLength = pattern.length();
			StringBuffer buffer = new StringBuffer(sourceArray.length);
			buffer.append(sourceArray, 0, i).append(replacementArray);
			i += oldLength;
			int j = i;
			// Replace all remaining instances of pattern with replacement
			while ((i = source.indexOf(pattern, i)) > -1) {
				buffer.append(sourceArray, j, i - j).append(replacementArray);
				i += oldLength;
				j = i;
			}
			// Copies the tail after the last match, e.g. the final a in the aaa example.
			buffer.append(sourceArray, j, sourceArray.length - j);
			source = buffer.toString();
		}
		return source;
	}

}
