/*
 * Evaluates the arguments and closes the view whose EALViewContext is the first argument, then
 * returns null. Any other type in that position fails the cast with ClassCastException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUICloseView extends EALFunctionCallBase {
	
	
	public EALGUICloseView(int pline){
		super(pline);
	}
	
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		EALViewContext viewContext = (EALViewContext) params[0];

		viewContext.closeView();
		
		return null;
	}
	
	
}
