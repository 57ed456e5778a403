/*
 * If/else node. Children arrive as the condition, the then-block and an optional else-block.
 * interpret runs one branch and returns that branch's value.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALIfStatement extends ASTTree {
	private ASTNode ifExpression;
	private ASTNode trueCodeblock;
	private ASTNode falseCodeblock;

	public EALIfStatement(int t) {
		super(t);
	}

	public void addChildren(ASTNode t) throws Exception {
		if (ifExpression == null)
			ifExpression = t;
		else if (trueCodeblock == null)
			trueCodeblock = t;
		else
			falseCodeblock = t;
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object oExpression = ifExpression.interpret(context);
		// Only the Boolean.TRUE instance picks the then-block. null, FALSE or any other value
		// takes the else path, and with no else-block the result is null.
		if (oExpression != null && oExpression == Boolean.TRUE) {
			return trueCodeblock.interpret(context);
		} else {
			if (falseCodeblock == null)
				return null;
			else
				return falseCodeblock.interpret(context);
		}
	}
}
