/*
 * Callback-chain listener that, when the init chain finishes, asks UIManager to display the
 * context.
 */
package uy.com.galvitro.eal.interpreter;

public class EALViewContextShowViewListener implements  ICallbackChainListener {
	
	private EALViewContext ctx;
	
	EALViewContextShowViewListener(EALViewContext ctx) {
		this.ctx = ctx;
	}

	public void finish() throws Exception {
			UIManager.showView(ctx);
	}

}
