/*
 * Evaluates the arguments and hands the EALMenuItem in the second argument to
 * UIManager.contextMenu together with the EALViewContext in the first. Null is passed for that
 * method's other two parameters, and the call returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGUIContextMenu extends EALFunctionCallBase {
	
	public EALGUIContextMenu(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
				
		Object[] params = (Object[])parametersNode.interpret(context);
		EALViewContext viewContext = (EALViewContext)params[0];
		EALMenuItem menuItem = (EALMenuItem) params[1];
		
		UIManager.contextMenu(null, menuItem, viewContext, null);
		
		return null;
	}

}
