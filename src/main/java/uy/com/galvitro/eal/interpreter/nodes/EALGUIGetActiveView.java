/*
 * Returns whatever UIManager reports as the active view. No arguments are evaluated.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGUIGetActiveView extends EALFunctionCallBase {
	
	
	public EALGUIGetActiveView(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		
		return UIManager.getActiveView();
		
		
	}
	
	
}
