/*
 * Evaluates the arguments and adds a time box to the layout context in the first argument, with an
 * EALTime initial value and an optional callback.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddTimeBox extends EALFunctionCallBase {

	public EALGUIAddTimeBox(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		IBaseLayoutContext layoutContext;
		Object[] params = (Object[])parametersNode.interpret(context);

		// With three arguments the callback is null. Any count other than three or four passes
		// only the id, which drops both the value and the callback.
		switch(params.length){

		case 3 :
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addTimeBox((Integer)params[1],(EALTime)params[2],null);
			break;

		case 4 :
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addTimeBox((Integer)params[1],(EALTime)params[2],(EALCallback)params[3]);
			break;
			
		default:
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addTimeBox((Integer)params[1],null,null);
	}

	return null;
}
}
