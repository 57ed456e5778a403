/*
 * Forwards a guiAddLineChart call to addLineChart on the layout context passed first. The argument
 * count decides which values come from the script; a missing integer defaults to 0 and a missing
 * callback to null, and the node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddLineChart".**/
public class EALGUIAddLineChart extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddLineChart".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddLineChart(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		// A 3-argument call becomes (param[1], param[2], 0, null), while a 4-argument call
		// replaces the 0 with param[3].
		switch (param.length)
		{
			case 3:
				((IBaseLayoutContext)param[0]).addLineChart((Integer)param[1], (EALObject)param[2], (Integer)0, (EALCallback)null);
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addLineChart((Integer)param[1], (EALObject)param[2], (Integer)param[3], (EALCallback)null);
				break;
			// Only with 5 arguments does the script supply the callback.
			case 5:
				((IBaseLayoutContext)param[0]).addLineChart((Integer)param[1], (EALObject)param[2], (Integer)param[3], (EALCallback)param[4]);
				break;
			// Other counts forward only param[1], with null chart data, 0 and a null callback.
			default:
				((IBaseLayoutContext)param[0]).addLineChart((Integer)param[1], null, (Integer)0, null);
				break;
		}		
		return null;
	}
}
