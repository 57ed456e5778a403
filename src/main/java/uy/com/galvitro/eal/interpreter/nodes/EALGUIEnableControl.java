/*
 * Evaluates the arguments and applies the boolean third argument through enableControl on the
 * layout context given as the first argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIEnableControl extends EALFunctionCallBase {
	
	
	public EALGUIEnableControl(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		IBaseLayoutContext layoutContext = (IBaseLayoutContext) params[0];
		
		Object controlId = params[1];
		
		// The second argument may be a single Integer id or an EALArray, and its runtime type
		// picks the enableControl overload. Any other type fails the Integer cast.
		if (controlId instanceof EALArray){
			layoutContext.enableControl((EALArray)controlId,(Boolean)params[2]);
		} else {
			layoutContext.enableControl((Integer)controlId,(Boolean)params[2]);
		}
		
		return null;
	}
	
	
}
