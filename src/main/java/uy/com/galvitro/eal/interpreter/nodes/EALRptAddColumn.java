/*
 * Adds a column to the report control given as the first argument, passing two values as strings,
 * an Integer, then up to four optional values chosen by the argument count.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.ui.EALReportControl;

public class EALRptAddColumn extends EALFunctionCallBase
{
	public EALRptAddColumn(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object[] parameters = (Object[]) this.parametersNode.interpret(ctx);
		EALReportControl control = (EALReportControl) parameters[0];

		// With 8 arguments all are passed, and with 5 to 7 the missing trailing values become
		// null. Any other count takes the default branch, which reads only indexes 1 to 3 and
		// passes 0, null, 0, null for the rest.
		switch (parameters.length) {
			default:
				control.addColumn(parameters[1].toString(), parameters[2].toString(), (Integer) parameters[3], Integer.valueOf(0),
					null, Integer.valueOf(0), null);
				break;

			case 5:
				control.addColumn(parameters[1].toString(), parameters[2].toString(), (Integer) parameters[3], parameters[4],
					null, null, null);
				break;

			case 6:
				control.addColumn(parameters[1].toString(), parameters[2].toString(), (Integer) parameters[3], parameters[4],
					parameters[5], null, null);
				break;

			case 7:
				control.addColumn(parameters[1].toString(), parameters[2].toString(), (Integer) parameters[3], parameters[4],
					parameters[5], parameters[6], null);
				break;

			case 8:
				control.addColumn(parameters[1].toString(), parameters[2].toString(), (Integer) parameters[3], parameters[4],
					parameters[5], parameters[6], parameters[7]);
				break;
		}

		return null;
	}
}
