/*
 * Wraps an entity save: the entity is exposed as "obj", and finish passes it to the shared
 * database manager to be stored.
 */
package uy.com.galvitro.eal.interpreter;

public class EALSaveInterceptorContext extends EALInterceptorContext {
	private EALEntity obj;

	public EALSaveInterceptorContext(EALEntity obj, EALCallbackChain chain, EALCallback responseHandler) {
		super("SaveInterceptorContext", chain, responseHandler, null);
		put("obj", obj);
		this.obj = obj;
	}

	@Override
	public void finish() throws Exception {
		DatabaseManager.db.save(obj);
	}
}
