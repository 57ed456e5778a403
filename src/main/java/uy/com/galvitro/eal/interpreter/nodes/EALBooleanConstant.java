/*
 * Holds a boolean literal, parsed once from its leaf token's text when the child is added and
 * returned on every interpretation.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALBooleanConstant extends ASTTree{
	public Boolean value;
	
	public EALBooleanConstant(int id) {
		super(id);
	}

	@Override
	public void addChildren(ASTNode node) {
		String text = ((ASTLeaf) node).text;
		// Only the exact text "true" gives TRUE, and any other text, even "TRUE", gives FALSE.
		if (text.equals("true")) {
			value = Boolean.TRUE;
		} else {
			value = Boolean.FALSE;
		}
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		return value;
	}
	
}
