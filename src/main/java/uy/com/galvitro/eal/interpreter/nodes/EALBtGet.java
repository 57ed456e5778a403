package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.BTPrintProperties;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

/**
 * btGet(deviceObject, deviceSearchName, callback, hangoverCallback). <br>
 * Conecta al dispositivo pairado con el objeto device.address. Y usa el objeto 'callback' por cada nueva 
 * línea recibida hasta que cierre la conexión.
 * Luego se llama a un objeto 'hangoverCallback' para avisar que se cortó
 */
public class EALBtGet extends EALFunctionCallBase{

	public EALBtGet(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		BTPrintProperties properties = new BTPrintProperties();
		// Exactly four arguments are required, and the first must be an EALArray. The properties
		// always keep their defaults, and this always returns null.
		if (parameters.length != 4) {
			throw new EALException("Revise los parámetros de la función btGet");
		}
		ASTInterpreter.platformUtilities.btGet((EALArray) parameters[0], parameters[1].toString(), properties, (EALCallback) parameters[2], (EALCallback) parameters[3]);
		return null;
	}

}
