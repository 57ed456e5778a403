package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddRadio".**/
public class EALGUIAddRadio extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddRadio".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddRadio(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{
		Object[] param = (Object[])parametersNode.interpret(context);
		switch (param.length)
		{
			// The second argument must not be null, since toString is called on it directly. With
			// four arguments the flag is the fourth and no callback is set.
			case 4:
				((IBaseLayoutContext)param[0]).addRadio((Integer)param[1], param[2].toString(), (Boolean)param[3], null);
				break;
			case 5:
				((IBaseLayoutContext)param[0]).addRadio((Integer)param[1], param[2].toString(), (Boolean)param[3], (EALCallback)param[4]);
				break;
			// Only four or five arguments are accepted.
			default:
				throw new EALException("Faltan definir parámetros para la función guiAddRadio");				
		}
		return null;
	}
}
