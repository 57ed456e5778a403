/*
 * Passes the full evaluated argument array, view context included at index 0, to the view
 * context's setData and returns null to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUISetData extends EALFunctionCallBase
{
	public EALGUISetData(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		((EALViewContext) params[0]).setData(params);
		return null;
	}
}
