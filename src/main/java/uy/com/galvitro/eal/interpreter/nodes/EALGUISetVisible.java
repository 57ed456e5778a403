/*
 * Sets or reads a control's visibility on the layout context given first, depending on how many
 * arguments the script passed.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import dalvik.system.PathClassLoader;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetVisible extends EALFunctionCallBase
{
	private PathClassLoader classLoader;

	public EALGUISetVisible(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// Three or more arguments set visibility for the control id in params[1] from the Boolean
		// in params[2]. Fewer look the control up and return its visible field.
		if (params.length>2) // seteo
		{
			((IBaseLayoutContext) params[0]).setVisible((Integer)params[1], (Boolean)params[2]);
			return null;
		}
		else
		{
			int id = (Integer)params[1];
			return ((IBaseLayoutContext) params[0]).findControlById(id).visible;	
		}
	}
}
