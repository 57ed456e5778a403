/*
 * Evaluates the arguments and asks the EALMenuItem in the first argument to delete the item whose
 * integer id is the second argument. It returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;

public class EALGUIDelMenuItem  extends EALFunctionCallBase {
	public EALGUIDelMenuItem(int pline){
		super(pline);
	}
	public Object interpret(EALContext context) throws Exception {
		Object[] param = (Object[])parametersNode.interpret(context);
		
		EALMenuItem menu = (EALMenuItem) param[0];
		menu.delMenuItem((Integer)param[1]);
		return null;
	}
}
