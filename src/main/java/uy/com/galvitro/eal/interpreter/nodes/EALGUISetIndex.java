/*
 * Extends ASTTree rather than the function-call base and reads its arguments from child 0. It then
 * passes the whole array to the view context's setIndex and returns its result.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUISetIndex extends ASTTree
{
	public EALGUISetIndex(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) getChildren(0).interpret(context);
		return ((EALViewContext) params[0]).setIndex(params);
	}
}
