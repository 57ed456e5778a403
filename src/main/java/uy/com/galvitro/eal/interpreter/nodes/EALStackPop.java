/*
 * Removes and returns the last element of the object array given as the first argument, so the
 * array acts as a stack whose top is its end.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALStackPop extends ASTTree {
	public EALStackPop(int num) {
		super(num);
	}

	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])getChildren(0).interpret(context);	
		EALObjectArray array = (EALObjectArray)parameters[0];
		// On a three-element array the index is 2. The element is read first, then removed.
		int lastIndex = array.getCount() - 1;
		Object object = array.getElement(lastIndex);
		
		array.removeElementAt(lastIndex);
		
		return object;
	}
}
