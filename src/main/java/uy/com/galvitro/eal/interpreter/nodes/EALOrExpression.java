/*
 * Evaluates a logical OR that short-circuits: the right operand is interpreted only when the left
 * one is not Boolean.TRUE.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALOrExpression extends ASTTree
{
	public ASTNode expr1;
	public ASTNode expr2;

	public EALOrExpression(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child) throws Exception
	{
		// The first child added becomes the left operand and any later child the right one, so a
		// third child would replace the right.
		if (this.expr1 == null)
			this.expr1 = child;
		else
			this.expr2 = child;
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object result = this.expr1.interpret(ctx);

		if (result != null && result.equals(Boolean.TRUE))
			return Boolean.TRUE;

		result = this.expr2.interpret(ctx);

		if (result != null && result.equals(Boolean.TRUE))
			return Boolean.TRUE;

		// Any other value, including null or a number, counts as false, so the result is always a
		// Boolean.
		return (Boolean.FALSE);
	}
}
