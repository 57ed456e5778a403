/*
 * Integer division node: both operands must be Numbers, are divided as doubles, and the quotient
 * is truncated to an int.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALIntDivisionExpression extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALIntDivisionExpression(int t) {
		super(t);
	}

	public void addChildren(ASTNode t) throws Exception {
		if (expr1 == null)
			expr1 = t;
		else
			expr2 = t;
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object expr1Obj = expr1.interpret(context);
		Object expr2Obj = expr2.interpret(context);
		double d1 = ((Number) expr1Obj).doubleValue();
		double d2 = ((Number) expr2Obj).doubleValue();
		// Subtracting the remainder first leaves an exact quotient. For 7 and 2: (7 - 1) / 2 = 3.
		// For -7 and 2: (-7 + 1) / 2 = -3.
		return Double.valueOf((d1 - (d1 % d2)) / d2).intValue();
	}
}
