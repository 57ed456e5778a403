/*
 * Shows or clears a UI status message through UIManager, logging each change at debug level.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGUIStatus extends EALFunctionCallBase
{
	public EALGUIStatus(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// A null argument array clears the status by passing null. Otherwise the first argument's
		// toString() text is logged and shown.
		if (params != null)
		{
			AndroidTools.LogD("UIStatus start --> "+params[0].toString());
			UIManager.status(params[0].toString());
		}
		else
		{
			AndroidTools.LogD("UIStatus stop.");
			UIManager.status(null);
		}
		return null;
	}
}
