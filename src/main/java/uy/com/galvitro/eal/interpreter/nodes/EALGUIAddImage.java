package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddImage".**/
public class EALGUIAddImage extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddImage".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddImage(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		switch (param.length)
		{
			// Four arguments leave the callback null.
			case 4:
				((IBaseLayoutContext)param[0]).addImage((Integer)param[1], (String)param[2], (Boolean)param[3], null);
				break;
			case 5:
				((IBaseLayoutContext)param[0]).addImage((Integer)param[1], (String)param[2], (Boolean)param[3], (EALCallback)param[4]);
				break;
			// Other counts read the first three arguments and force the boolean flag to false, so
			// at least three are expected.
			default:
				((IBaseLayoutContext)param[0]).addImage((Integer)param[1], (String)param[2], (Boolean)false, null);
				break;
		}		
		return null;
	}
}
