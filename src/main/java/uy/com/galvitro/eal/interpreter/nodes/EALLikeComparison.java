package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALLikeComparison extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALLikeComparison(int t) {
		super(t);
	}

	public void addChildren(ASTNode t) throws Exception {
		if (expr1 == null)
			expr1 = t;
		else
			expr2 = t;
	}

	/**
	 * Case-insensitive substring test; for example, "Hello" against "ELL" is TRUE. An empty
	 * pattern matches any non-null left side. A null left or right side is FALSE.
	 */
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object o1 = expr1.interpret(context);
		Object o2 = expr2.interpret(context);
		String s1 = o1 == null ? null : o1.toString();
		String s2 = o2 == null ? null : o2.toString();
		if (s1 == null || s2 == null)
			return Boolean.FALSE;
		else
			if (s1.toLowerCase().indexOf(s2.toLowerCase())>-1)
				return Boolean.TRUE;
			else
				return Boolean.FALSE;

	}
}
