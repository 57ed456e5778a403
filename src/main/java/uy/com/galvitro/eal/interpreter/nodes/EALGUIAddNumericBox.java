/*
 * Forwards a guiAddNumericBox call to addNumericBox on the layout context passed first. The
 * argument count decides which values come from the script, each missing value becomes null, and
 * the node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddNumericBox".**/
public class EALGUIAddNumericBox extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddNumericBox".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddNumericBox(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		// With 3 arguments only the Double is added, 4 adds the Integer and 5 the callback.
		// param[2] must be a boxed Double, so an Integer in that slot fails the cast.
		switch (param.length)
		{
			case 3:
				((IBaseLayoutContext)param[0]).addNumericBox((Integer)param[1], (Double)param[2], null, null);
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addNumericBox((Integer)param[1], (Double)param[2], (Integer)param[3], null);
				break;
			case 5:
				((IBaseLayoutContext)param[0]).addNumericBox((Integer)param[1], (Double)param[2], (Integer)param[3], (EALCallback)param[4]);
				break;
			// Other counts forward only param[1], with the other three slots null.
			default:
				((IBaseLayoutContext)param[0]).addNumericBox((Integer)param[1], null, null, null);
				break;
		}		
		return null;
	}
}
