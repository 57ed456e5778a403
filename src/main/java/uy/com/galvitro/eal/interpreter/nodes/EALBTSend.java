package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.BTPrintProperties;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

/**
 * btSend(memoryBuffer, deviceName, callback, timeoutCallback, settingsObject) <br>
 * En el objeto de configuración se pude modificar : <br>
 *     <b>bufferTimeout</b> Tiempo de timeout del buffer <br>
 *     <b>bufferSize</b> Tamaño del buffer <br>
 *     <b>timeoutBeforePrint</b> Tiempo de timeout antes de imprimir en milisegundos	<br>
 */
public class EALBTSend extends EALFunctionCallBase{

	public EALBTSend(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		
		BTPrintProperties properties = new BTPrintProperties();
		EALMemoryBuffer memoryBuffer = (EALMemoryBuffer) parameters[0];
		String deviceSearchName = parameters[1].toString();
		EALCallback callback = null;
		EALCallback timeOutCallback = null;

		
		// The argument count selects the optional parts: 3 adds the callback, 4 the timeout
		// callback, 5 the settings. With fewer than 3 the send runs without callbacks.
		switch (parameters.length) {
		case 5:
			callback = (EALCallback) parameters[2];
			timeOutCallback = (EALCallback) parameters[3];
			EALObject settings =  (EALObject) parameters[4];
			// Se sobreescriben las por defecto si es que vienen
			if (settings != null) {
				// Each setting present replaces the BTPrintProperties default. Values must be
				// Integer, or the cast fails.
				if (settings.hasKey("bufferTimeout")) {
					properties.bufferTimeout = ((Integer)settings.get("bufferTimeout")).longValue();
				}
				if (settings.hasKey("bufferSize")) {
					properties.bufferSize = (Integer)settings.get("bufferSize");
				}				
				if (settings.hasKey("timeoutBeforePrint")) {
					properties.timeoutBeforePrint = ((Integer)settings.get("timeoutBeforePrint")).longValue();
				}				
			}
			break;
		case 4:
			callback = (EALCallback) parameters[2];
			timeOutCallback = (EALCallback) parameters[3];
			break;
		case 3:
			callback = (EALCallback) parameters[2];
			break;
		}
			
		// Sending is handed to the main activity, and this always returns null.
		AndroidUIFactory.getMainActivity().btSend(memoryBuffer, deviceSearchName, callback, timeOutCallback, properties);
		return null;
	}
}
