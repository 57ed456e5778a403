/*
 * Returns the last element of the array given as the first argument, treating the array as a stack
 * whose top is its end, without removing anything.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStackPeek extends ASTTree {
	public EALStackPeek(int num) {
		super(num);
	}

	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])getChildren(0).interpret(context);
		
		EALArray array = (EALArray)parameters[0];
		
		return array.getElement(array.getCount() - 1);
	}
}
