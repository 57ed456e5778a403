/*
 * Built-in that stores a value under a key in a map and returns whatever the map's put call
 * returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMapSet extends ASTTree {
	
	public EALMapSet(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) getChildren(0).interpret(context);
		EALObject map = (EALObject) params[0];
		// Any key is converted with toString, so the number 1 is stored under "1". A null key
		// throws.
		String key = params[1].toString();
		return map.put(key, params[2]);
	}
}
