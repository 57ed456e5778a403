/*
 * Treats the array given as the first argument as a queue: removes and returns its front element,
 * or null if it is empty.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALQueuePop extends ASTTree
{
	public EALQueuePop(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object value;
		Object[] parameters = (Object[]) this.getChildren(0).interpret(ctx);
		EALArray array = ((EALArray) parameters[0]);

		if (array.getCount() > 0) {
			// The element is read before removeElementAt(0), because it would be gone afterwards.
			value = array.getElement(0);
			array.removeElementAt(0);
		}
		else
			value = null;

		return value;
	}
}
