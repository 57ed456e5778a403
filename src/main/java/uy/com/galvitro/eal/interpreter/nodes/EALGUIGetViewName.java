/*
 * Evaluates the arguments and returns the view name held by the EALViewContext passed as the first
 * argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUIGetViewName extends EALFunctionCallBase {
	
	
	public EALGUIGetViewName(int pline){
		super(pline);
	}
	
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		EALViewContext viewContext = (EALViewContext) params[0];
		
		return viewContext.getViewName();
		
	}
	
	
}
