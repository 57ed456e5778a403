/*
 * Forwards a guiAddImageButton call to addImageButton on the layout context passed first.
 * Arguments the caller leaves out become null, and the trailing integer defaults to 0, so a
 * 4-argument call becomes (param[1], param[2], param[3], null, 0).
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddImageButton".**/
public class EALGUIAddImageButton extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddImageButton".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddImageButton(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{
		Object[] param = (Object[])parametersNode.interpret(context);
		// With 5 arguments param[4] is forwarded as the string, and with 6 arguments param[5] also
		// replaces the default 0.
		switch (param.length)
		{
			case 4:
				((IBaseLayoutContext)param[0]).addImageButton((Integer)param[1], (String)param[2], (EALCallback)param[3], null, 0);
				break;
			case 5:
				((IBaseLayoutContext)param[0]).addImageButton((Integer)param[1], (String)param[2], (EALCallback)param[3], (String)param[4], 0);
				break;
			case 6:
				((IBaseLayoutContext)param[0]).addImageButton((Integer)param[1], (String)param[2], (EALCallback)param[3], (String)param[4], (Integer)param[5]);
				break;
			// Other counts forward only param[1] and param[2], so any callback the caller passed
			// is dropped.
			default:
				((IBaseLayoutContext)param[0]).addImageButton((Integer)param[1], (String)param[2], null, null, 0);
				break;
		}
		return null;
	}
}
