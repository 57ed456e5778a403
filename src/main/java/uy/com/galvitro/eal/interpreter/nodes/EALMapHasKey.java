/*
 * Built-in that tests whether a map holds a key, reading the map and the key from the argument
 * array that its first child evaluates to.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMapHasKey extends ASTTree {

	public EALMapHasKey(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) getChildren(0).interpret(context);
		EALObject map = (EALObject) params[0];
		// The key must already be a String, so a number key fails the cast here, whereas EALMapSet
		// converts its key with toString.
		String key = (String) params[1];
		if (map.hasKey(key)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
}
