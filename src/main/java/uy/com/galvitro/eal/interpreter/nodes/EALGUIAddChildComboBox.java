package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddChildComboBox".**/
public class EALGUIAddChildComboBox extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddChildComboBox".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddChildComboBox(int lineNumber) 
	{
		super(lineNumber);
	}

	/**
	 * The first argument is the layout that receives the child combo box. Arguments one to five
	 * are passed by position.
	 */
	@Override
	public Object interpret(EALContext context) throws Exception 
	{		
		Object[] param = (Object[])parametersNode.interpret(context);
		// Only exactly seven arguments supply a callback. Every other count passes null for it.
		if (param.length != 7)
			((IBaseLayoutContext)param[0]).addChildComboBox((Integer)param[1], (Integer)param[2], (String)param[3], (EALObject)param[4], (String)param[5], null);
		else
			((IBaseLayoutContext)param[0]).addChildComboBox((Integer)param[1], (Integer)param[2], (String)param[3], (EALObject)param[4], (String)param[5], (EALCallback)param[6]);
		return null;
	}
}
