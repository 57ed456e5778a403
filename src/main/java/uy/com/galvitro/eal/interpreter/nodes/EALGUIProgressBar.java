/*
 * Interprets guiAddProgressBar: checks the argument count, then adds a progress bar to the layout
 * context in the first argument using two or three integer values.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIProgressBar extends EALFunctionCallBase
{
	public EALGUIProgressBar(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// Counts outside 3..5 fail here, so the switch below only sees 3, 4 or 5.
		if (params.length > 5 || params.length < 3) throw new EALException("guiAddProgressBar: parameters length incorrect");
		switch (params.length)
		{
		// With three arguments, 0 is passed as the third value.
		case 3:
			((IBaseLayoutContext) params[0]).addProgressBar(
					(Integer)params[1], (Integer)params[2], 0);
			break;
		// A fifth argument is not used.
		case 4:
		case 5:
			((IBaseLayoutContext) params[0]).addProgressBar(
					(Integer)params[1], (Integer)params[2], (Integer)params[3]);
			break;
		}
		return null;
	}
}
