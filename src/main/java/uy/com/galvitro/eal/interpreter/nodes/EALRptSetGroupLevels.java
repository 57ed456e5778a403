/*
 * Sets the number of group levels on the report control given as the first argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.ui.EALReportControl;

public class EALRptSetGroupLevels extends EALFunctionCallBase
{
	public EALRptSetGroupLevels(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object[] parameters = (Object[]) this.parametersNode.interpret(ctx);
		EALReportControl control = (EALReportControl) parameters[0];
		// The count is parsed from its string form, so an Integer works but a Double such as 2.0
		// throws NumberFormatException.
		int cant = Integer.valueOf(parameters[1].toString()).intValue();

		control.setGroupLevels(cant);

		return null;
	}
}
