/*
 * Asks the view context in the first argument to update the control whose Integer id is the second
 * argument, and returns null to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUIUpdateControl extends EALFunctionCallBase
{
	public EALGUIUpdateControl(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		((EALViewContext) params[0]).updateControl((Integer)params[1]);
		return null;
	}
}
