/*
 * Returns the Bluetooth device list from the platform utilities.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * btEnum(showUnPairedDevices). Retorna la lista de dispositivos Bluetooth
 * 
 */
public class EALBtEnum extends EALFunctionCallBase{

	public EALBtEnum(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		// Unpaired devices are left out by default, which holds when the parameter array is null
		// or empty.
		Boolean showUnpairedDevices = false;
		if (parameters != null && parameters.length > 0) {
			// A null first argument throws NullPointerException on unboxing.
			showUnpairedDevices = ((Boolean) parameters[0]).booleanValue();
		}
		
		
		return ASTInterpreter.platformUtilities.btEnum(showUnpairedDevices);
	}
}
