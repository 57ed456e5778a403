/*
 * Forwards a guiAddLookup call to addLookup on the layout context passed first. Arguments one
 * through four are always forwarded, the object, callback and trailing integer depend on the
 * count, and missing values become null or 0. The node returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

/**Nodo para la ejecución de la función interna "guiAddLookup".**/
public class EALGUIAddLookup extends EALFunctionCallBase
{
	/**
	 * Constructor de la función interna "guiAddLookup".
	 * @param lineNumber Línea de código.
	 */
	public EALGUIAddLookup(int lineNumber) 
	{
		super(lineNumber);
	}

	@Override
	public Object interpret(EALContext context) throws Exception 
	{
		Object[] param = (Object[])parametersNode.interpret(context);
		// With 6 arguments the callback is null and the integer 0, 7 adds param[6] as the
		// callback, and 8 passes param[7] as the integer.
		switch (param.length)
		{
			case 6:
				((IBaseLayoutContext)param[0]).addLookup((Integer)param[1], param[2], (String)param[3], (String)param[4], (EALObject)param[5], null, 0);
				break;
			case 7:
				((IBaseLayoutContext)param[0]).addLookup((Integer)param[1], param[2], (String)param[3], (String)param[4], (EALObject)param[5], (EALCallback)param[6], 0);
				break;
			case 8:
				((IBaseLayoutContext)param[0]).addLookup((Integer)param[1], param[2], (String)param[3], (String)param[4], (EALObject)param[5], (EALCallback)param[6], (Integer)param[7]);
				break;
			// Other counts still read up to param[4], so fewer than five arguments throw on the
			// array access. Exactly five arguments land here and forward null, null and 0.
			default:
				((IBaseLayoutContext)param[0]).addLookup((Integer)param[1], param[2], (String)param[3], (String)param[4], null, null, 0);
				break;
		}
		return null;
	}
}
