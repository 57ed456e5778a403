/*
 * Literal node for null: interpret always returns null and ignores the context.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALNull extends ASTTree {

	public EALNull(int type) {
		super(type);
	}
	
	public Object interpret(EALContext context) throws Exception{
		return null;
	}
}
