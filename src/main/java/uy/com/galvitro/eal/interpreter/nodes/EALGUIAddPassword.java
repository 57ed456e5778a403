package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddPassword".**/
public class EALGUIAddPassword extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddPassword".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddPassword(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{
		Object[] param = (Object[])parametersNode.interpret(context);
		switch (param.length)
		{
			// Without a fourth argument the last string is empty. A null fourth argument also
			// becomes empty, and other values go through toString.
			case 3:
				((IBaseLayoutContext)param[0]).addPassword((Integer)param[1], (String)param[2], "");
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addPassword((Integer)param[1], (String)param[2], (param[3] != null) ? param[3].toString() : "");
				break;
			// Only three or four arguments are accepted.
			default:
				throw new EALException("Cantidad de parámetros del método guiAddPassword no soportada");
		}
		return null;
	}
}
