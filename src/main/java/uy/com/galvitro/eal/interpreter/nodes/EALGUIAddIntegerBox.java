package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddIntegerBox".**/
public class EALGUIAddIntegerBox extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddIntegerBox".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddIntegerBox(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		switch (param.length)
		{
			// Three arguments give a value without a callback, and four add the callback.
			case 3:
				((IBaseLayoutContext)param[0]).addIntegerBox((Integer)param[1], (Integer)param[2], null);
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addIntegerBox((Integer)param[1], (Integer)param[2], (EALCallback)param[3]);
				break;
			// Other counts keep only the target and second argument, with a null value and no
			// callback.
			default:
				((IBaseLayoutContext)param[0]).addIntegerBox((Integer)param[1], null, null);
				break;
		}		
		return null;
	}
}
