/*
 * Builds an array from the values of the literal's child expressions, evaluated in order.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALArrayConstant extends ASTTree{

	public EALArrayConstant(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		// Si hay elementos vacios que queden en null
		EALArray array = new EALObjectArray();
		// A new array is made on each evaluation, so changes made to one result do not alter what
		// the same literal yields next time.
		for (int i = 0; i < childCount; i++) {
			Object value = ((ASTNode) children.getElement(i)).interpret(context);
			array.addElement(value);
		}
		return array;
	}

}
