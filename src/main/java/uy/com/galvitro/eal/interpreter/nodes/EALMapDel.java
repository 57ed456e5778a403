/*
 * Script function that removes a key from an EALObject and returns what the removal yields.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMapDel extends ASTTree {
	public EALMapDel(int t) {
		super(t);
	}
	@Override
	public Object interpret(EALContext context) throws Exception {
		// The single child evaluates to the argument array: the object, then a String key.
		Object[] parms = (Object[]) getChildren(0).interpret(context);
		EALObject obj=(EALObject)parms[0];
		return obj.remove((String)parms[1]);
	}

}
