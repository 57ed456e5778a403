/*
 * Logical not that treats only the Boolean.TRUE instance as true. It returns FALSE for that
 * instance and TRUE for anything else, including null and non-boolean values.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALNotExpression extends ASTTree {
	public ASTNode expr;

	public EALNotExpression(int type) {
		super(type);
	}

	public void addChildren(ASTNode node) throws Exception{
		this.expr = node;
	}

	public Object interpret(EALContext context) throws Exception {
		Object value = this.expr.interpret(context);
		// This is an identity check, so a Boolean made with new Boolean(true) counts as false
		// here.
		if (value == null || value != Boolean.TRUE) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
}
