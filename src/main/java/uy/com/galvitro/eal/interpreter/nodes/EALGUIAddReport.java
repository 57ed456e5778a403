/*
 * Evaluates the arguments and asks the layout context in the first argument to add a report
 * identified by the integer second argument. No argument count is checked, and it returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddReport extends EALFunctionCallBase {
	
	public EALGUIAddReport(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		IBaseLayoutContext layoutContext = (IBaseLayoutContext) params[0];
		
		layoutContext.addReport((Integer)params[1]);
		
		return null;
	}
	
	
	
}
