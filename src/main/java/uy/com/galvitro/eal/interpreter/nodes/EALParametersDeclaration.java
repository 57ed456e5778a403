/*
 * Gathers formal parameter names from identifier leaves while the tree is built, then copies them
 * into the identifiers array when the node ends.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Vector;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;

/**
 * List of formal parameters
 */

public class EALParametersDeclaration extends ASTTree
{
	public String[] identifiers;

	private Vector auxIdentifiers = new Vector();

	public EALParametersDeclaration(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode node)
	{
		this.auxIdentifiers.addElement(((ASTLeaf) node).text);
	}

	@Override
	public void nodeEnd()
	{
		// Copia el vector a un array...

		this.identifiers = new String[this.auxIdentifiers.size()];
		this.auxIdentifiers.copyInto(this.identifiers);
		// The vector is dropped here, so any addChildren call after nodeEnd would throw
		// NullPointerException.
		this.auxIdentifiers = null;
	}
}
