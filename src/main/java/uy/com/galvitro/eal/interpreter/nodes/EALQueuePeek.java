/*
 * Returns the first element of the array given as the first argument without removing it, or null
 * when the array is empty.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALQueuePeek extends ASTTree
{
	public EALQueuePeek(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object value;
		Object[] parameters = (Object[]) this.getChildren(0).interpret(ctx);
		EALArray array = ((EALArray) parameters[0]);

		if (array.getCount() > 0)
			value = array.getElement(0);
		else
			value = null;

		// A null first element and an empty array give the same null result.
		return value;
	}
}
