/*
 * Asks the platform utilities to start the service named by the first argument, handing it the
 * object in the second argument. Exactly two arguments are accepted, and the node evaluates to
 * null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALStartService extends EALFunctionCallBase {
	public EALStartService(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		if(parameters.length != 2)
			throw new EALException("Longitud incorrecta de parámetros la invocar 'startService'");
		
		String serviceName = (String)parameters[0];
		EALObject args = (EALObject)parameters[1];
		
		ASTInterpreter.platformUtilities.startService(serviceName, args);
		return null;
	}
}
