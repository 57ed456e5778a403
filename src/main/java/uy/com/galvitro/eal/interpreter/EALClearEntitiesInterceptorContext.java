/*
 * Interceptor context for emptying an entity list. Interceptors see the parent and list name as
 * properties, and finish clears the list itself.
 */
package uy.com.galvitro.eal.interpreter;

public class EALClearEntitiesInterceptorContext extends EALInterceptorContext {

	private EALEntityArray lista;

	public EALClearEntitiesInterceptorContext(EALEntity p_parent,
			EALEntityArray p_lista, String p_parentListName,
			EALCallbackChain callbackChain, EALCallback errorCallback) {
		super("ClearEntitiesInterceptorContext", callbackChain, errorCallback, null);
		this.lista = p_lista;
		put("parent", p_parent);
		put("parentListName", p_parentListName);
	}

	public void finish() throws Exception {
		
		// A null list makes finish do nothing.
		if ( lista != null)
		{
			lista.clearElements();
		}

	}

}
