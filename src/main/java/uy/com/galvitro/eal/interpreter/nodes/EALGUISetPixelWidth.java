/*
 * Sets a pixel width on the layout context in the first argument from the second argument,
 * converted to float.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetPixelWidth extends EALFunctionCallBase
{
	public EALGUISetPixelWidth(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// An Integer is widened directly; any other value is cast to Double first, so 80 and 80.0
		// give the same width.
		if (params[1] instanceof Integer)
		{
			((IBaseLayoutContext) params[0]).setPixelWidth(((Integer)params[1]).floatValue());
		}
		else
		{
			((IBaseLayoutContext) params[0]).setPixelWidth(((Double)params[1]).floatValue());
		}

		return null;
	}
}
