/*
 * Shows the view context passed first, with an optional callback and an optional flag for waiting
 * on the result.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

// guiShowView( @Activity act; optional @EALCallback getCallbackFunction; optional @Boolean waitForResult) 
public class EALGUIShowView extends EALFunctionCallBase
{
	public EALGUIShowView(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		EALViewContext view = (EALViewContext) params[0];
		switch (params.length)
		{
		case 1:
			view.showView(null);
			break;
		case 2:
			view.showView((EALCallback)params[1]);
			break;			
		case 3:
			// When the flag is true, the calling thread is stored in the view under a fixed key
			// before the view is shown. With false, the call acts like the two-argument form.
			if ((Boolean)params[2])
			{
				view.put("$notify_modal_thread$", 
						Thread.currentThread());
			}
			view.showView((EALCallback)params[1]);
			break;			
		// More than three arguments throw here; the view is not shown.
		default:
			throw new Exception("guiShowView, invalid arguments.");
		}
		return null;
	}
}
