/*
 * Stores a property through the shared EALProperties instance from a name, a value and an optional
 * integer third argument that defaults to 0, then returns the value.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALProperties;

public class EALSetProperty extends EALFunctionCallBase {
	
	public EALSetProperty(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		
		Object[] parameters = (Object[])parametersNode.interpret(context);
		
		// A null value is stored and returned as the empty string. Other values are stored via
		// toString but returned as the original object, e.g. 5 is stored as "5" and returned as 5.
		Object securityLevelParameter = parameters[1];
		if(securityLevelParameter == null)
			securityLevelParameter = "";
		
		if(parameters.length == 3){
			EALProperties.getInstance().setProperty(parameters[0].toString(), securityLevelParameter.toString(), (Integer)parameters[2]);
		}
		else
		EALProperties.getInstance().setProperty(parameters[0].toString(), securityLevelParameter.toString(), 0);
		
		return securityLevelParameter;
	}
}
