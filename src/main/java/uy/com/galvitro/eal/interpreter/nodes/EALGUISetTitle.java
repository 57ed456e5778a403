/*
 * Sets the title of the view context in the first argument to the second argument's toString()
 * text, so numbers and other values work as titles. It returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUISetTitle extends EALFunctionCallBase
{
	public EALGUISetTitle(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		((EALViewContext) params[0]).setTitle(params[1].toString());
		return null;
	}
}
