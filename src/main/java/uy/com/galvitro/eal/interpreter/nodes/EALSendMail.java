/*
 * Checks a mail description object from a script for its required properties and hands it to the
 * platform utilities for sending, with one or two callbacks. All missing names are collected and
 * reported together in one error.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALSendMail extends EALFunctionCallBase {
	
	public EALSendMail(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		// "OK" followed by "; name" for every missing property
		String fail = "OK";
		
		if(!((EALObject)parameters[0]).hasKey("from")) fail = fail.concat("; from");
		if(!((EALObject)parameters[0]).hasKey("to")) fail = fail.concat("; to");
		if(!((EALObject)parameters[0]).hasKey("subject")) fail = fail.concat("; subject");
		if(!((EALObject)parameters[0]).hasKey("body")) fail = fail.concat("; body");
		if(!((EALObject)parameters[0]).hasKey("server")) fail = fail.concat("; server");
		if(!((EALObject)parameters[0]).hasKey("port")) fail = fail.concat("; port");
		if(!((EALObject)parameters[0]).hasKey("password")) fail = fail.concat("; password");
		
		if(!fail.equalsIgnoreCase("OK"))
		{
			// substring(3) cuts the leading "OK;", so missing to and port turns "OK; to; port"
			// into " to; port" in the message.
			throw new EALException("En el objeto Mail faltan definir las propiedades: " + fail.substring(3, fail.length()));
		}
		
		// The mail is handed over only when at least one callback follows the object. With the
		// object alone, the call checks the properties and returns without sending. A third
		// argument becomes the second callback.
		if(parameters.length > 1){
			ASTInterpreter.platformUtilities.sendMail((EALObject)parameters[0],(EALCallback)parameters[1],parameters.length > 2 ? (EALCallback)parameters[2] : null);
		}
		
		return null;
	}

}
