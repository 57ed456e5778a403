/*
 * Assigns the menu item in the second argument to one of two menu fields on the view context in
 * the first argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUISetMenu extends EALFunctionCallBase
{
	public EALGUISetMenu(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// Two arguments set menubar and three set menubarNew, from the arguments evaluated once.
		switch (params.length)
		{
		case 2: 
			((EALViewContext) params[0]).menubar = ((EALMenuItem) params[1]);
			break;
		// The third argument's value is never read; only its presence selects menubarNew.
		case 3:
			((EALViewContext) params[0]).menubarNew = ((EALMenuItem) params[1]);
			break;
		}
		return null;
	}
}
