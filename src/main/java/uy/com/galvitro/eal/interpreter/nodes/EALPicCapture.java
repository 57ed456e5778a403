/*
 * Starts a picture capture through the platform utilities, passing an options object and up to two
 * callbacks taken from the arguments, and returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALPicCapture extends EALFunctionCallBase
{
	public EALPicCapture(int type)
	{
		super(type);
	}

	/**
	 * @see uy.com.galvitro.eal.interpreter.ASTTree#interpret(uy.com.galvitro.eal.interpreter.EALContext)
	 */
	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object[] params = (Object[]) this.parametersNode.interpret(ctx);

		// Callbacks that are not supplied are passed as null, and any arguments after the third
		// are ignored.
		if (params.length > 2)
			//                                   objOptions            success                fail
			ASTInterpreter.platformUtilities.pictureCapture(((EALObject) params[0]), ((EALCallback) params[1]), ((EALCallback) params[2]));
		else if (params.length > 1)
			ASTInterpreter.platformUtilities.pictureCapture(((EALObject) params[0]), ((EALCallback) params[1]), null);
		else
			ASTInterpreter.platformUtilities.pictureCapture(((EALObject) params[0]), null, null);

		return null;
	}
}
