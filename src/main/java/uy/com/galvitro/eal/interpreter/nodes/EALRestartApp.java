/*
 * Asks the platform utilities to restart the application, ignoring any arguments and returning
 * null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALRestartApp extends EALFunctionCallBase
{
	public EALRestartApp(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		ASTInterpreter.platformUtilities.restartApp();

		return null;
	}
}
