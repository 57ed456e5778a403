/*
 * Ends the current function by throwing EALReturnException with the value of its optional
 * expression, so interpreting it never returns normally.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALReturnStatement extends ASTTree
{
	private ASTNode returnExpression;

	public EALReturnStatement(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child) throws Exception
	{
		this.returnExpression = child;
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		// With no child this is a bare return, and it carries null.
		if (this.returnExpression == null)
			throw new EALReturnException(null);

		throw new EALReturnException(this.returnExpression.interpret(ctx));
	}
}
