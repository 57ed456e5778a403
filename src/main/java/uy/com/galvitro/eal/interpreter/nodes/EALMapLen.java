/*
 * Built-in that returns the size of a map, taking the map from the first element of the argument
 * array that its first child evaluates to.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMapLen extends ASTTree {

	public EALMapLen(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) getChildren(0).interpret(context);
		EALObject map = (EALObject) params[0];	
		return map.size();
	}
}
