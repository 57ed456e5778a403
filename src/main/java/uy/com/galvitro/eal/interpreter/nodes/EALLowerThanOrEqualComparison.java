/*
 * Less-or-equal node: both operands must be Numbers and are compared as doubles; a null on either
 * side gives FALSE.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALLowerThanOrEqualComparison extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALLowerThanOrEqualComparison(int t) {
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
		Object o1 = expr1.interpret(context);
		// The right side is not evaluated when the left side is null.
		if (o1 == null)
			return Boolean.FALSE;

		Object o2 = expr2.interpret(context);
		if (o2 == null)
			return Boolean.FALSE;

		// Equal values hold across types, so 3 and 3.0 give TRUE; NaN on either side gives FALSE.
		if (((Number) o1).doubleValue() <= ((Number) o2).doubleValue())
			return Boolean.TRUE;
		else
			return Boolean.FALSE;

	}
}
