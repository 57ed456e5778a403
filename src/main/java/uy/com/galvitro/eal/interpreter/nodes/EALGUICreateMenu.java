/*
 * Returns a new EALMenuItem on each call without evaluating any arguments. Other menu functions
 * such as append then add items to it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;

public class EALGUICreateMenu extends EALFunctionCallBase {
	public EALGUICreateMenu(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		return new EALMenuItem();
	}
	
	
}
