/*
 * Evaluates the arguments and returns the result of findMenuItem on the EALMenuItem in the first
 * argument, using the integer id in the second.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;

public class EALGUIGetMenuItem extends EALFunctionCallBase{

	public EALGUIGetMenuItem(int pline){
		super(pline);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] param = (Object[])parametersNode.interpret(context);
		EALMenuItem menu = (EALMenuItem) param[0];
		return menu.findMenuItem((Integer)param[1]);
	}
}
