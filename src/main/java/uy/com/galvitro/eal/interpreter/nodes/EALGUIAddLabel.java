/*
 * Forwards a guiAddLabel call to addLabel on the layout context passed first, choosing the
 * forwarded values from the argument count. The text is always converted to a string before the
 * call, and the node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddLabel".**/
public class EALGUIAddLabel extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddLabel".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddLabel(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		// Every case reads param[2], so a call with fewer than three arguments throws on the array
		// access before any label is added.
		Object[] param = (Object[])parametersNode.interpret(context);
		// With 4 arguments the callback is null and the flag is FALSE, 5 adds the callback, and 6
		// passes param[5] as the flag instead of FALSE.
		switch (param.length)
		{
			// The text is built with toString, so any value type can be shown, and null becomes ""
			// rather than a null argument.
			case 4:
				((IBaseLayoutContext)param[0]).addLabel((Integer)param[1], (param[2] != null) ? param[2].toString() : "", (Integer)param[3], null, Boolean.FALSE);
				break;
			case 5:
				((IBaseLayoutContext)param[0]).addLabel((Integer)param[1], (param[2] != null) ? param[2].toString() : "", (Integer)param[3], (EALCallback)param[4], Boolean.FALSE);
				break;
			case 6:
				((IBaseLayoutContext)param[0]).addLabel((Integer)param[1], (param[2] != null) ? param[2].toString() : "", (Integer)param[3], (EALCallback)param[4], (Boolean)param[5]);
				break;
			// Other counts, such as exactly three arguments, pass a null integer and a null
			// callback.
			default:
				((IBaseLayoutContext)param[0]).addLabel((Integer)param[1], (param[2] != null) ? param[2].toString() : "", null, null, Boolean.FALSE);
				break;
		}		
		return null;
	}
}
