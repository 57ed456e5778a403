package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddPlace".**/
public class EALGUIAddPlace extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddPlace".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddPlace(int lineNumber) 
	{
		super(lineNumber);
	}

	/**
	 * The node calls addTextAutoComplete. The second argument is the callback, and the third is an
	 * optional array.
	 */
	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		switch (param.length)
		{
			case 3:
				((IBaseLayoutContext)param[0]).addTextAutoComplete((Integer)param[1], (EALCallback)param[2], null);
				break;
			case 4:
				((IBaseLayoutContext)param[0]).addTextAutoComplete((Integer)param[1], (EALCallback)param[2], (EALArray)param[3]);
				break;
			// Other counts add nothing and raise no error.
			default:
				break;
		}		
		return null;
	}
}
