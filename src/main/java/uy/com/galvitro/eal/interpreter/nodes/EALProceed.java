/*
 * Resumes the proceed context held in the $eal_proceed_context$ variable, handing it an optional
 * callback from the first argument; if no context is set, the statement does nothing.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALCallbackContext;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Proceed statement. Node children: [0]= optional callback passed to the proceed context.
 */

public class EALProceed extends EALFunctionCallBase
{
	private ASTNode callbackNode = null;

	public EALProceed(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child) throws Exception
	{
		// The callback node is kept unevaluated here and only interpreted when the statement runs.
		this.parametersNode = (EALParametersCall) child;

		if (this.parametersNode.getChildCount() > 0)
			this.callbackNode = this.parametersNode.getChildren(0);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		// Obtiene el proceed context...

		EALCallbackContext proceedCtx = (EALCallbackContext) ctx.getVariable("$eal_proceed_context$");

		// The callback is evaluated only when a proceed context exists, so with no context its
		// expression never runs.
		if (proceedCtx != null)
			proceedCtx.proceed((this.callbackNode == null) ? null : ((EALCallback) this.callbackNode.interpret(ctx)));

		return null;
	}
}
