/*
 * Parse-tree node that stores an identifier's name, copied from the text of the leaf child it
 * receives.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;

public class EALIdentifier extends ASTTree {
	public String identifier;

	public EALIdentifier(int t) {
		super(t);
	}

	public void addChildren(ASTNode nd) {
		identifier = ((ASTLeaf) nd).text;
	}

}
