/*
 * Sets a percentage height on the layout context given first, passing the second and third
 * arguments as Integer height and flex.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**
 * guiSetPercentHeight( @IBaseLayoutContext layout|@IBaseLayoutContext vbox|@IBaseLayoutContext hbox|@IBaseLayoutContext grid|@IBaseLayoutContext zone ;
 * 						@Integer height ;
 * 						@Integer flex ; )
 */
public class EALGUISetPercentHeight extends EALFunctionCallBase
{
	public EALGUISetPercentHeight(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		// Both numeric arguments are cast to Integer, so a Double from the script fails here with
		// a ClassCastException.
		Object[] params = (Object[]) parametersNode.interpret(context);
		((IBaseLayoutContext) params[0]).setPercentHeight((Integer)params[1], (Integer)params[2]);
		return null;
	}
}
