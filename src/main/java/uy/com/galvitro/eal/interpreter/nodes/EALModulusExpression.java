/*
 * Remainder operator: it evaluates the left operand, then the right, and uses double arithmetic if
 * either is a Double, otherwise int arithmetic.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALModulusExpression extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALModulusExpression(int type) {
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
		// Other numbers are truncated with intValue, as Java does for %. So 7 % 3 gives 1, 7.5 % 2
		// gives 1.5, and -7 % 3 gives -1. An int divisor of 0 throws ArithmeticException, while a
		// double 0 yields NaN.
		if ((value1 instanceof Double) || (value2 instanceof Double)) {
			return ((Number) value1).doubleValue() % ((Number) value2).doubleValue();
		} else {
			return ((Number) value1).intValue() % ((Number) value2).intValue();
		}
	}
}
