package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.MapControlData;

/**Nodo para la ejecución de la función interna "guiAddMapControl".**/
public class EALGUIAddMapControl extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddMapControl".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddMapControl(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		// Exactly three arguments pass the third as the callback, and any other count passes null.
		// Either way, the returned control gets a new MapControlData.
		Object[] param = (Object[])parametersNode.interpret(context);
		(param.length != 3
				? ((IBaseLayoutContext)param[0]).addMapControl((Integer)param[1], null)
				: ((IBaseLayoutContext)param[0]).addMapControl((Integer)param[1], (EALCallback)param[2])).data = new MapControlData();
		return null;
	}
}
