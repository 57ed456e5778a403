package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Locale;

import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Script function that formats a number as text with a fixed count of decimal places, cutting
 * extra digits rather than rounding them.
 */
public class EALNumToStr extends EALFunctionCallBase
{
	public EALNumToStr(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		// Parameter 0 is the number and parameter 1 the decimal count. A Double is printed with
		// Locale.US and %f, so the separator is always '.' and there are six decimals: 2.5 becomes
		// "2.500000".
		Object[] params = (Object[]) this.parametersNode.interpret(ctx);
		Object num = params[0];
		String result = null;

		// The decimal count may come as a Double, as numeric literals do; its whole part is used.
		int decimals = (int) Double.parseDouble(params[1].toString());
		// Si recibe un parametro Double...
		if (num instanceof Double)
			result = numToStr(String.format(Locale.US, "%f", params[0]), decimals, true);
		else
			result = numToStr(num.toString(), decimals, true);

		return result;
	}

	public static String numToStr(Double value)
	{
		return String.format(Locale.US, "%f", value);
	}

	/**
	 * String unformatted to string formatted with decimal(point)
	 * 
	 * @param num
	 *            String to be converted to decimal
	 * @param decimal
	 *            number of decimal places
	 * @param rounded
	 *            if true, a number without decimal point gets the decimal places filled with zeros
	 * @return String formatted with decimal
	 */
	public static String numToStr(String num, int decimal, boolean rounded)
	{
		StringBuffer buffer = new StringBuffer();
		int comaPos = -1;
		int length = num.length();

		// Si es un numero decimal
		if ((comaPos = num.indexOf(".")) > -1) {
			char digit;
			int count = 0;
			// comaPos now points at the first digit after the point.
			comaPos++;

			for (int j = 0; j < length; j++) {
				digit = num.charAt(j);

				if (digit == '.' && decimal > 0) {
					buffer.append(".");

					// Copies up to decimal digits and pads with zeros: "3.14159" with 2 gives
					// "3.14", and "1.5" with 3 gives "1.500".
					while (count < decimal) {
						if (comaPos > length - 1)
							buffer.append("0");
						else
							buffer.append(num.charAt(comaPos));

						comaPos++;
						count++;
					}

					break;
				}

				// Only digits before the point are copied here. With decimal 0 the result is the
				// integer part alone, so "3.7" gives "3".
				if (j < comaPos - 1)
					buffer.append(digit);
			}
		}
		else // Si no es un numero decimal
		{
			// Copia la parte entera
			for (int j = 0; j < length; j++)
				buffer.append(num.charAt(j));

			// Agrega la parte decimal
			if (rounded && decimal > 0) {
				// A whole number gets zeros only when rounded is true, so "5" with 2 gives "5.00".
				buffer.append(".");
				for (int j = 0; j < decimal; j++)
					buffer.append("0");
			}

		}

		return buffer.toString();
	}
}
