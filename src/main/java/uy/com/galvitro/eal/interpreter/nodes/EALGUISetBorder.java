/*
 * Sets a border on the layout context in the first argument from an integer, with optional integer
 * width and String color arguments.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetBorder extends EALFunctionCallBase
{
	public EALGUISetBorder(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// Two arguments pass null for both width and color, and three pass null only for color.
		// Any other count matches no case, and nothing is set.
		switch (params.length)
		{
		case 2:
			((IBaseLayoutContext) params[0]).setBorder(
					(Integer)params[1], null/*width*/, null/*color*/);
			break;
		case 3:
			((IBaseLayoutContext) params[0]).setBorder(
					(Integer)params[1], (Integer)params[2], null/*color*/);
			break;
		case 4:
			((IBaseLayoutContext) params[0]).setBorder(
					(Integer)params[1], (Integer)params[2], (String)params[3]);
			break;
		}
		return null;
	}
}
