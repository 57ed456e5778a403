/*
 * Returns the platform utilities' device info directly; the argument node is never evaluated.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGetDeviceInfo extends EALFunctionCallBase
{
	public EALGetDeviceInfo(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		return ASTInterpreter.platformUtilities.getDeviceInfo();
	}
}
