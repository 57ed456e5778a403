/*
 * Evaluates the call's argument list and adds a radio group to the layout context given as the
 * first argument. The id, text, integer and element array pass through unchanged, followed by an
 * optional callback.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddRadioGroup extends EALFunctionCallBase {
	
	public EALGUIAddRadioGroup(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		IBaseLayoutContext layoutContext;
		Object[] params = (Object[])parametersNode.interpret(context);
		
		// Only five or six arguments are accepted. With five the callback is passed as null, and
		// any other count raises an EALException.
		switch(params.length){
		
		case 5:
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addRadioGroup((Integer)params[1], (String)params[2], (Integer)params[3],
					(EALArray)params[4], null);
			break;
		case 6:
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addRadioGroup((Integer)params[1], (String)params[2], (Integer)params[3], 
					(EALArray)params[4], (EALCallback)params[5]);
			break;
		default:
			throw new EALException ("Faltan definir parámetros para la función guiAddRadioGroup");
			
		}
		
		return null;
	}
	

}
