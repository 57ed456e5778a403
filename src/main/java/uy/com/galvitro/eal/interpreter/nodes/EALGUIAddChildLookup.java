package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddChildLookup".**/
public class EALGUIAddChildLookup extends EALFunctionCallBase
{
	public EALGUIAddChildLookup(int lineNumber)
	{
		super(lineNumber);
	}

	/**
	 * Arguments: layout, control id, parent control id, the parent row's list attribute, the
	 * identifier attribute, the display property, the selected object and, optionally, the
	 * keyboard type (0 when left out).
	 */
	@Override
	public Object interpret(EALContext context) throws Exception
	{
		Object[] param = (Object[])parametersNode.interpret(context);
		((IBaseLayoutContext)param[0]).addChildLookup((Integer)param[1], (Integer)param[2], (String)param[3],
				(String)param[4], (String)param[5], (EALObject)param[6], param.length > 7 ? (Integer)param[7] : 0);
		return null;
	}
}
