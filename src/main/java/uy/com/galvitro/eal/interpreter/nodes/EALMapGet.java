/*
 * Script function that reads a key from an EALObject, with an optional default value and an option
 * to store that default.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMapGet extends ASTTree {
	public ASTTree objectExpression;
	public ASTNode attributeName;

	public EALMapGet(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) getChildren(0).interpret(context);
		// The key is the second argument's string form, so the number 1 reads the key "1".
		String key = parms[1].toString();
		Object ret = ((EALObject) parms[0]).get(key);
		if (ret == null) {
			// Only a missing or null value falls back to the third argument. If a fourth argument
			// is TRUE, the default is also stored, so (o, "k", 0, true) leaves k set to 0.
			if (parms.length > 2) {
				ret = parms[2];
				if (parms.length > 3) {
					if ((Boolean) parms[3] == true) {
						((EALObject) parms[0]).put(key, ret);
					}
				}
			}
		}
		return ret;
	}

}
