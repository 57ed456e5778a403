/*
 * Holds a numeric literal as a Double that is parsed once while the tree is built, so interpreting
 * the node just returns the stored value.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALNumericConstant extends ASTTree
{
	public Double value;

	public EALNumericConstant(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child)
	{
		// The leaf text is parsed with Double.valueOf, so text that is not a number throws
		// NumberFormatException while the tree is being built.
		value = Double.valueOf(((ASTLeaf) child).text);
	}

	/**
	 * @see uy.com.galvitro.eal.interpreter.ASTTree#interpret(uy.com.galvitro.eal.interpreter.EALContext)
	 */

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		return value;
	}
}
