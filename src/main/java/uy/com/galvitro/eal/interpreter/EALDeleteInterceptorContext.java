/*
 * Interceptor context for deleting an entity. Interceptors see the entity as "obj", and finish
 * deletes it through the shared DatabaseManager database.
 */
package uy.com.galvitro.eal.interpreter;

public class EALDeleteInterceptorContext extends EALInterceptorContext {
	
private EALEntity obj;

	public EALDeleteInterceptorContext(EALEntity obj, EALCallbackChain callbackChain, EALCallback errorCallback) {
		super("DeleteInterceptorContext", callbackChain, errorCallback, null);
		this.obj = obj;
		put("obj", obj);
	}
	
	public void finish() throws Exception {
		DatabaseManager.db.delete(obj);
	}

}
