/*
 * Evaluates the arguments and calls resumeLayout on the layout context passed first; no other
 * argument is read, and the node returns null to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIResumeLayout extends EALFunctionCallBase
{
	public EALGUIResumeLayout(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		((IBaseLayoutContext) params[0]).resumeLayout();
		return null;
	}
}
