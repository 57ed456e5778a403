/*
 * Integer literal node: the leaf text is parsed once as the tree is built, and the same Integer is
 * returned on every evaluation.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALIntegerConstant extends ASTTree {
	public Integer value;

	public EALIntegerConstant(int t) {
		super(t);
	}

	public void addChildren(ASTNode t) {
		// Throws NumberFormatException for text outside int range, such as 2147483648.
		value = Integer.valueOf(((ASTLeaf) t).text);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		return value;
	}
}
