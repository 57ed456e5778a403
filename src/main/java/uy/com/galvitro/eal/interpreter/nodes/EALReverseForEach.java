/*
 * Loops over an array from the last element to the first, binding each element to a named context
 * variable and running the body each time.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALReverseForEach extends ASTTree
{
	private String variableName;
	private ASTNode listNode;
	private EALCodeBlock codeblock;

	public EALReverseForEach(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child) throws Exception
	{
		// Children arrive in order: loop variable leaf, list expression, then the body block.
		if (this.variableName == null)
			this.variableName = ((ASTLeaf) child).text;
		else if (this.listNode == null)
			this.listNode = child;
		else
			this.codeblock = (EALCodeBlock) child;
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		EALArray list = (EALArray) this.listNode.interpret(ctx);

		// A null list skips the loop entirely.
		if (list == null)
			return null;

		for (int i = list.getCount() - 1; i > -1; i--) {
			// The variable lives in the shared context, so after a non-empty loop it stays bound
			// to element 0.
			ctx.setVariable(this.variableName, list.getElement(i));
			this.codeblock.interpret(ctx);
		}

		return null;
	}
}
