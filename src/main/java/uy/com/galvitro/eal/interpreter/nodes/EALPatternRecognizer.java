/*
 * Applies a regular expression to a string and returns the captured groups of every match joined
 * by commas, or null when nothing is captured.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALPatternRecognizer extends EALFunctionCallBase
{

	public EALPatternRecognizer(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object[] parameters = (Object[]) this.parametersNode.interpret(ctx);

		if (parameters.length != 2)
			throw new EALException("patternRecognizer: Longitud incorrecta de los parámetros");

		return patternRecognizer(((String) parameters[0]), ((String) parameters[1]));
	}

	private String patternRecognizer(String source, String pattern)
	{
		Pattern p = Pattern.compile(pattern);

		Matcher m = p.matcher(source);
		StringBuilder result = new StringBuilder();

		// Groups within one match are separated by commas, but no comma goes between matches:
		// pattern (\d)(\d) on "12 34" gives "1,2" and then "3,4", joined as "1,23,4".
		while (m.find()) {
			for (int k = 1; k <= m.groupCount(); k++) {
				result.append(m.group(k));
				if (k != m.groupCount())
					result.append(",");
			}
		}

		// A pattern with no groups leaves the builder empty, just as when there is no match, so
		// both cases return null.
		if (result.length() != 0)
			return result.toString();
		return null;
	}

}
