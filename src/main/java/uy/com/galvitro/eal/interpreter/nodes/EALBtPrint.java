package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.BTPrintProperties;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * 
btPrint(deviceSearchName,  String, callback, timeoutCallback, settingsObject) <br>
En el objeto de configuración se pude modificar : <br>
    <b>timeoutPerLine</b> Tiempo de timeout leyendo después de escrita cada línea  <br>
    <b>carriageReturn</b> Indica si se usa retorno de carro  <br>
    <b>timeoutBeforePrint</b> Tiempo de timeout antes de imprimir en milisegundos	 <br>		
	
 */
public class EALBtPrint extends EALFunctionCallBase{

	public EALBtPrint(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		
		BTPrintProperties properties = new BTPrintProperties();
		
		// The arguments are the device name and text, optionally followed by callback, timeout
		// callback and settings. Missing callbacks are passed as null, and fewer than two
		// arguments fail on the index.
		switch (parameters.length) {
		case 5:

			EALObject settings =  (EALObject) parameters[4];
			// Se sobreescriben las por defecto si es que vienen
			if (settings != null) {
				// Each setting present overrides the default. Timeouts must be Integer and
				// carriageReturn a Boolean, or the cast fails.
				if (settings.hasKey("timeoutPerLine")) {
					properties.timeoutPerLine = ((Integer)settings.get("timeoutPerLine")).longValue();
				}
				if (settings.hasKey("carriageReturn")) {
					properties.carriageReturn = (Boolean)settings.get("carriageReturn");
				}	
				if (settings.hasKey("timeoutBeforePrint")) {
					properties.timeoutBeforePrint = ((Integer)settings.get("timeoutBeforePrint")).longValue();
				}				
			}
			
			// Both leading arguments go through toString, so numbers print directly, but a null
			// one throws.
			ASTInterpreter.platformUtilities.btPrint(parameters[0].toString(), parameters[1].toString(), properties,
					(EALCallback) parameters[2], (EALCallback) parameters[3]);			
			break;
		case 4:
			ASTInterpreter.platformUtilities.btPrint(parameters[0].toString(), parameters[1].toString(), properties,
					(EALCallback) parameters[2], (EALCallback) parameters[3]);
			break;
		case 3:
			ASTInterpreter.platformUtilities.btPrint(parameters[0].toString(), parameters[1].toString(), properties,
					(EALCallback) parameters[2], null);
			break;
		default:
			ASTInterpreter.platformUtilities.btPrint(parameters[0].toString(), parameters[1].toString(), properties, null, null);
			break;
		}
		
		return null;
	}

}
