package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddDateBox".**/
public class EALGUIAddDateBox extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddDateBox".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddDateBox(int lineNumber) 
	{
		super(lineNumber);
	}

	/**
	 * Accepts three or four arguments, and the date and callback are optional.
	 */
	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		switch (param.length)
		{
			case 3:
				((IBaseLayoutContext)param[0]).addDateBox((Integer)param[1], (EALDate)param[2], null);
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addDateBox((Integer)param[1], (EALDate)param[2], (EALCallback)param[3]);
				break;
			// Other counts still read the target and second argument, passing a null date and no
			// callback.
			default:
				((IBaseLayoutContext)param[0]).addDateBox((Integer)param[1], null, null);
				break;
		}		
		return null;
	}
}
