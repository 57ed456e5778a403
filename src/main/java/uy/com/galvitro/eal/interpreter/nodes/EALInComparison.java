/*
 * Membership test. The right side must evaluate to an EALArray, and the result is TRUE when any
 * element's string form equals the left value's string form.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALInComparison extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;

	public EALInComparison(int t) {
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
		EALArray a = (EALArray) expr2.interpret(context);
		String s1 = o1 == null ? null : o1.toString();
		// A null left value is never a member, and the array is not scanned.
		if (s1 == null)
			return Boolean.FALSE;

		int c = a.getCount();
		for (int i = 0; i < c; i++) {
			Object o2 = a.getElement(i);
			// Compares text, ignoring case, so the number 5 matches "5" and "abc" matches "ABC".
			if (s1.toString().equalsIgnoreCase(o2.toString()))
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
}
