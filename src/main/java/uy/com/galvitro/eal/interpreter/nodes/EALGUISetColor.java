/*
 * Evaluates the arguments and hands the full array, layout context still at index 0, to setColor,
 * returning whatever that call returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetColor extends EALFunctionCallBase
{
	public EALGUISetColor(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		return ((IBaseLayoutContext) params[0]).setColor(params);
	}
}
