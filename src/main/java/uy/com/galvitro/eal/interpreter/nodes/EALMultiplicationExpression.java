/*
 * Multiplication operator: it evaluates both operands and multiplies them as doubles through
 * BigDecimal if either is a Double, otherwise as ints.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.math.BigDecimal;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALMultiplicationExpression extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALMultiplicationExpression(int type) {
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
		if ((value1 instanceof Double) || (value2 instanceof Double)) {
			// Working from each operand's decimal string avoids binary rounding in the product, so
			// 0.1 * 3 gives 0.3 rather than 0.30000000000000004. A NaN or infinite operand makes
			// BigDecimal throw NumberFormatException.
			return (new BigDecimal(value1.toString())).multiply(new BigDecimal(value2.toString())).doubleValue();
		} else {
			// Int multiplication wraps on overflow, so 65536 * 65536 gives 0.
			return ((Number) value1).intValue() * ((Number) value2).intValue();
		}
	}
}
