/*
 * Turns a guiAddComboBox call into one addComboBox call on the layout context given as the first
 * argument, choosing which trailing arguments to forward from the argument count. The evaluated
 * arguments come from the inherited parametersNode, each missing argument is passed as null, and
 * the node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddComboBox".**/
public class EALGUIAddComboBox extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddComboBox".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddComboBox(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		// Each extra argument adds one forwarded value: 3 passes the array, 4 adds the object, 5
		// the string and 6 the callback, so a 4-argument call becomes (param[1], param[2],
		// param[3], null, null).
		switch (param.length)
		{
			case 3:
				((IBaseLayoutContext)param[0]).addComboBox((Integer)param[1], (EALArray)param[2], null, null, null);
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addComboBox((Integer)param[1], (EALArray)param[2], (EALObject)param[3], null, null);
				break;
			case 5:
				((IBaseLayoutContext)param[0]).addComboBox((Integer)param[1], (EALArray)param[2], (EALObject)param[3], (String)param[4], null);
				break;
			case 6:
				((IBaseLayoutContext)param[0]).addComboBox((Integer)param[1], (EALArray)param[2], (EALObject)param[3], (String)param[4], (EALCallback)param[5]);
				break;
			// Any other count, including 7 or more, forwards only param[1], and fewer than two
			// arguments make the index 1 access throw.
			default:
				((IBaseLayoutContext)param[0]).addComboBox((Integer)param[1], null, null, null, null);
				break;
		}		
		return null;
	}
}
