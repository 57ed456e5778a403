/*
 * Invokes a callback value with arguments. The first child of the call's node gives the callback,
 * and the remaining children give the arguments.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALCallbackCall extends EALFunctionCallBase{

	private ASTNode callback;
	
	public EALCallbackCall(int id) {
		super(id);
	}

	@Override
	public void addChildren(ASTNode node) throws Exception {
		super.addChildren(node);
		// super.addChildren keeps the parameter node, and its first child is also held here so it
		// can be evaluated on its own.
		callback = ((ASTTree)node).getChildren(0);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		ASTNode callingNode = callback;
		EALCallback callbackFunction = (EALCallback) callingNode.interpret(context); 		
		// Los parámetros se toman a partir del segundo hijo
		Object[] parameters = (Object[]) parametersNode.interpret(context, 1);

		// The callback is evaluated before its arguments, and its result becomes the call's value.
		return callbackFunction.invoke(parameters);
	}
}
