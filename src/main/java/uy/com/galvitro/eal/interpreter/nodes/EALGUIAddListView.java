/*
 * Forwards a guiAddListView call to addListView on the first argument, which must be an
 * EALViewContext rather than the IBaseLayoutContext used by most sibling nodes, or the cast fails.
 * Each extra argument fills the next slot, missing slots become null, and the final Boolean
 * defaults to true. The node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

/**Nodo para la ejecución de la función interna "guiAddListView".**/
public class EALGUIAddListView extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddListView".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddListView(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		// A 5-argument call becomes (param[1], param[2], param[3], param[4], null, true), and a
		// 6-argument call fills the second callback from param[5].
		switch (param.length)
		{
			case 3:
				((EALViewContext)param[0]).addListView((Integer)param[1], (EALArray)param[2], null, null, null, true);
				break;
			case 4:
				((EALViewContext)param[0]).addListView((Integer)param[1], (EALArray)param[2], (Integer)param[3], null, null, true);
				break;
			case 5:
				((EALViewContext)param[0]).addListView((Integer)param[1], (EALArray)param[2], (Integer)param[3], (EALCallback)param[4], null, true);
				break;
			case 6:
				((EALViewContext)param[0]).addListView((Integer)param[1], (EALArray)param[2], (Integer)param[3], (EALCallback)param[4], (EALCallback)param[5], true);
				break;
			// Only a 7-argument call lets the script set the flag, and param[6] must then be a
			// Boolean.
			case 7:
				((EALViewContext)param[0]).addListView((Integer)param[1], (EALArray)param[2], (Integer)param[3], (EALCallback)param[4], (EALCallback)param[5], (Boolean)param[6]);
				break;
			// Other counts forward only param[1], with null in every other slot and the flag left
			// true.
			default:
				((EALViewContext)param[0]).addListView((Integer)param[1], null, null, null, null, true);
				break;
		}
		return null;
	}
}
