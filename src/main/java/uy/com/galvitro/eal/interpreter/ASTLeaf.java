/*
 * Childless syntax tree node that keeps the text of a single token.
 */
package uy.com.galvitro.eal.interpreter;

public class ASTLeaf extends ASTNode {

	public String text;
	
	public ASTLeaf(int nodeType) {
		super(nodeType);
	}

}
