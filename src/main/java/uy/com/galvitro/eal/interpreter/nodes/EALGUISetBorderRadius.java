/*
 * Validates the argument count, then forwards the whole evaluated array, layout context included,
 * to setBorderRadius and returns its result.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetBorderRadius extends EALFunctionCallBase
{
	public EALGUISetBorderRadius(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		// valido
		Object params[] = (Object[]) parametersNode.interpret(context);
		// Exactly three arguments are required; any other count raises an EALException before the
		// layout is touched.
		if (params.length != 3) throw new EALException("Revise los parámetros de la función guiSetBorderRadius");
		return ((IBaseLayoutContext) params[0]).setBorderRadius(params);
	}
}
