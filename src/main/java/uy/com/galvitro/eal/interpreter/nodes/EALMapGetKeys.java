/*
 * Script function that returns an EALObject's keys as an EALArray.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMapGetKeys extends ASTTree {
	public EALMapGetKeys(int t) {
		super(t);
	}
	@Override
	public Object interpret(EALContext context) throws Exception {
		// The single child evaluates to the argument array, and its first element must be an
		// EALObject.
		Object[] parms = (Object[]) getChildren(0).interpret(context);
		EALObject obj=(EALObject)parms[0];
		return obj.keys();
	}

}
