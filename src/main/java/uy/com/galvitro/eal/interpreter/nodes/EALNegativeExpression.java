/*
 * Unary minus: it negates a Double as a double and treats any other value as an Integer.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALNegativeExpression extends ASTTree {
	public ASTNode expr;

	public EALNegativeExpression(int type) {
		super(type);
	}

	public void addChildren(ASTNode node) throws Exception{
		this.expr = node;
	}

	public Object interpret(EALContext context) throws Exception {
		Object value = this.expr.interpret(context);
		if (value instanceof Double) {
			return -((Double) value).doubleValue();
		} else {
			// A null value throws NullPointerException and other types throw ClassCastException.
			// Negating Integer.MIN_VALUE returns Integer.MIN_VALUE itself.
			return -((Integer) value).intValue();
		}
	}
}
