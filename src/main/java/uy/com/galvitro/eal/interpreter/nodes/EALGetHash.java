/*
 * Returns a hash from the platform utilities for the first argument's text, passing the second
 * argument's text when one is given.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGetHash extends EALFunctionCallBase
{
	public EALGetHash(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// With a single argument, null is passed as getHash's second value.
		if (params.length > 1)
			return ASTInterpreter.platformUtilities.getHash(params[0].toString(), params[1].toString());
		else
			return ASTInterpreter.platformUtilities.getHash(params[0].toString(), null);
	}
}
