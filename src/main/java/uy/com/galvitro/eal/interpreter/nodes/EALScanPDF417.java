/*
 * Starts a PDF417 scan through the platform utilities using one or two script callbacks, and
 * evaluates to null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALScanPDF417 extends EALFunctionCallBase {
	
	public EALScanPDF417(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		// With a single argument, null is passed in the second callback slot. Arguments after the
		// second are ignored.
		if(parameters.length > 1){
			ASTInterpreter.platformUtilities.scanPDF417((EALCallback)parameters[0],(EALCallback)parameters[1]);
		}else{
			ASTInterpreter.platformUtilities.scanPDF417((EALCallback)parameters[0], null);			
		}
		return null;
	}
}
