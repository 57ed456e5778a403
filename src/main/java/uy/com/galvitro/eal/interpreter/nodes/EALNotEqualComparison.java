/*
 * Inequality operator: it returns Boolean.TRUE unless both operands are null or the left operand
 * equals the right.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALNotEqualComparison extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALNotEqualComparison(int type) {
		super(type);
	}

	public void addChildren(ASTNode node) throws Exception{
		if (this.expr1 == null) {
			this.expr1 = node;
		} else {
			this.expr2 = node;
		}
	}

	public Object interpret(EALContext context) throws Exception {
		Object value1 = this.expr1.interpret(context);
		Object value2 = this.expr2.interpret(context);
		if (value1 == null) {
			return value2 != null ? Boolean.TRUE : Boolean.FALSE;
		} else {
			// This uses equals, so the types must match: Integer 1 and Double 1.0 count as
			// different and give TRUE.
			return (value1.equals(value2)) ? Boolean.FALSE : Boolean.TRUE;
		}
	}
}
