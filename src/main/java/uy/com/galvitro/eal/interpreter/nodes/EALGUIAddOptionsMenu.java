/*
 * Forwards a guiAddOptionsMenu call to addOptionsMenu on the first argument, which must be an
 * EALViewContext or the cast fails. Each extra argument beyond three fills the next slot, and
 * missing slots are passed as null. The node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

/**Nodo para la ejecución de la función interna "guiAddOptionsMenu".**/
public class EALGUIAddOptionsMenu extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddOptionsMenu".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddOptionsMenu(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		// A 4-argument call becomes (param[1], param[2], param[3], null, null), a 5-argument call
		// adds param[4] as the string, and a 6-argument call adds param[5] as the callback.
		switch (param.length)
		{
			case 3:
				((EALViewContext)param[0]).addOptionsMenu((Integer)param[1], (EALArray)param[2], null, null, null);
				break;
			case 4:
				((EALViewContext)param[0]).addOptionsMenu((Integer)param[1], (EALArray)param[2], (Integer)param[3], null, null);
				break;
			case 5:
				((EALViewContext)param[0]).addOptionsMenu((Integer)param[1], (EALArray)param[2], (Integer)param[3], (String)param[4], null);
				break;
			case 6:
				((EALViewContext)param[0]).addOptionsMenu((Integer)param[1], (EALArray)param[2], (Integer)param[3], (String)param[4], (EALCallback)param[5]);
				break;
			// Other counts forward only param[1], so a menu array the script passed is ignored.
			default:
				((EALViewContext)param[0]).addOptionsMenu((Integer)param[1], null, null, null, null);
				break;
		}		
		return null;
	}
}
