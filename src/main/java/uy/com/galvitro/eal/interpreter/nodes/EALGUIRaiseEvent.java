/*
 * Dispatches a script-raised event to a view context. The first argument is the view, the second a
 * control id resolved with findControlById, and the third an event type that selects the handler.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUIRaiseEvent extends EALFunctionCallBase
{
	public EALGUIRaiseEvent(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		EALViewContext viewContext = (EALViewContext) params[0];
		// Types 0, 1 and 2 map to the action, change and context-menu handlers. Any other type
		// matches no case, so nothing is dispatched and null is still returned.
		switch ((Integer) params[2]) // eventType
		{
		case 0:	//EVENT_CONTROL_ACTION
			viewContext.onControlAction(
					viewContext.findControlById((Integer) params[1])
					);
			break;
		case 1: //EVENT_CONTROL_CHANGE
			viewContext.onControlChange(
					viewContext.findControlById((Integer) params[1])
					);
			break;
		case 2: //EVENT_CONTROL_CONTEXT_MENU
			
			viewContext.onControlContextMenu(
					viewContext.findControlById((Integer) params[1])
					);
			break;
		}
		return null;
	}
}
