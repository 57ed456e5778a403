/*
 * Callback-chain listener that, when the destroy chain finishes, runs the context's final cleanup.
 */
package uy.com.galvitro.eal.interpreter;

 public class EALViewContextDestroyListener implements ICallbackChainListener {
	
	private EALViewContext ctx;
	
	EALViewContextDestroyListener(EALViewContext ctx) {
		this.ctx = ctx;
	}

	public void finish() throws Exception {
			ctx.onDestroy();
	}

	
}
