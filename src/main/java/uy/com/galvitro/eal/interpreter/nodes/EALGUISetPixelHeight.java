/*
 * Sets a pixel height on the layout context given first, from a numeric height plus an optional
 * Boolean.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetPixelHeight extends EALFunctionCallBase
{
	public EALGUISetPixelHeight(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		float height = 0;
		// An Integer height is widened to float; anything else is cast to Double, so 120 and 120.0
		// both give 120.0f.
		if (params[1] instanceof Integer)
		{
			height = ((Integer)params[1]).floatValue();
		}
		else
		{
			height = ((Double)params[1]).floatValue();
		}
		// Two arguments pass false for the Boolean; counts other than two or three set nothing.
		switch (params.length)
		{
		case 2:
			((IBaseLayoutContext) params[0]).setPixelHeight(
					height, 
					false);
			break;
		case 3: 
			((IBaseLayoutContext) params[0]).setPixelHeight(
					height, 
					(Boolean)params[2]);
			break;
		}
		return null;
	}
}
