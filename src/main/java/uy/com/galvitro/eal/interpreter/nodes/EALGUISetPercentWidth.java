/*
 * Sets a percentage width on the layout context given first, converting the width and flex
 * arguments to float before the call.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**
 * guiSetPercentWidth( @IBaseLayoutContext layout|@IBaseLayoutContext vbox|@IBaseLayoutContext hbox|@IBaseLayoutContext grid;
						@Integer width ;
						@Integer flex; ) 
 */
public class EALGUISetPercentWidth extends EALFunctionCallBase
{
	public EALGUISetPercentWidth(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object[] params = (Object[]) parametersNode.interpret(context);
		float width = 0;
		float flex = 0;
		// Each number may arrive as an Integer or a Double. Anything that is not an Integer is
		// cast to Double, so 50 and 50.0 both become 50.0f.
		if (params[1] instanceof Integer)
		{
			width = ((Integer)params[1]).floatValue();
		}
		else
		{
			width = ((Double)params[1]).floatValue();
		}
		if (params[2] instanceof Integer)
		{
			flex = ((Integer)params[2]).floatValue();
		}
		else
		{
			flex = ((Double)params[2]).floatValue();
		}
		((IBaseLayoutContext) params[0]).setPercentWidth(
				width, 
				flex);
		return null;
	}
}
