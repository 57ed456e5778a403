/*
 * Describes removing a child entity from a parent's list. The parent, child and list name are
 * exposed as properties, and finish removes the child from the given list object, doing nothing
 * when no list was supplied.
 */
package uy.com.galvitro.eal.interpreter;

public class EALRemoveEntityInterceptorContext extends EALInterceptorContext {
	
	private EALEntityArray lista;
	private EALEntity child;

	public EALRemoveEntityInterceptorContext(EALEntity parent, EALEntity child, EALEntityArray lista, String parentListName, EALCallbackChain chain, EALCallback responseHandler) {
		super("RemoveEntityInterceptorContext", chain, responseHandler, null);
		this.child = child;
		this.lista = lista;
		put("parent", parent);
		put("child", child);
		put("parentListName", parentListName);
	}

	@Override
	public void finish() throws Exception {
		if (lista == null) {
			return;
		}
		lista.removeElement(child);
	}

}
