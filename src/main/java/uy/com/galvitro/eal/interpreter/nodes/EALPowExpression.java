/*
 * Raises the left operand to the power of the right with Math.pow, reading each value through its
 * string form so that a Double, an Integer or numeric text all work.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALPowExpression extends ASTTree
{
	public ASTNode expr1;
	public ASTNode expr2;

	public EALPowExpression(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child) throws Exception
	{
		if (this.expr1 == null)
			this.expr1 = child;
		else
			this.expr2 = child;
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object result1 = this.expr1.interpret(ctx);
		Object result2 = this.expr2.interpret(ctx);

		// Non-numeric text throws NumberFormatException, and a null operand throws
		// NullPointerException on toString.
		return pow(Double.valueOf(result1.toString()), Double.valueOf(result2.toString()));
	}

	private Double pow(Double a, Double b)
	{
		// 2 and 3 give 8.0, 2 and 0 give 1.0, 4 and 0.5 give 2.0, 2 and -1 give 0.5.
		return Math.pow(a, b);
	}
}
