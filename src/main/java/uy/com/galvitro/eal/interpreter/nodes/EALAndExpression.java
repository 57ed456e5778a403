/*
 * Logical AND over two child expressions that addChildren fills in order. The result is always a
 * Boolean.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALAndExpression extends ASTTree{
	public ASTNode expr1;
	public ASTNode expr2;
	
	public EALAndExpression(int id) {
		super(id);
	}

	@Override
	public void addChildren(ASTNode node) throws Exception {
		if (expr1 == null) {
			expr1 = node;
		} else{
			expr2 = node;
		}
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object expr1Obj = expr1.interpret(context);
		// Anything but Boolean.TRUE counts as false, including null or a non-Boolean, and then
		// expr2 is never evaluated.
		if (expr1Obj == null || !expr1Obj.equals(Boolean.TRUE)) {
			return Boolean.FALSE;
		}
		expr1Obj = expr2.interpret(context);
		if (expr1Obj == null || !expr1Obj.equals(Boolean.TRUE)) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

}
