/*
 * Interceptor context for appending a child entity to a named list on a parent. Interceptors see
 * parent, child and list name as properties, and finish performs the append.
 */
package uy.com.galvitro.eal.interpreter;

public class EALAddEntityInterceptorContext extends EALInterceptorContext{
	
private EALEntity entity, child;
private String listName;

	public EALAddEntityInterceptorContext(EALEntity p_entity, EALEntity p_child, String p_listName, EALCallbackChain callbackChain, EALCallback errorCallback) {
		super("AddEntityInterceptorContext", callbackChain, errorCallback, null);
		entity = p_entity;
		child = p_child;
		listName = p_listName;
		put("parent", p_entity);
		put("child", p_child);
		put("parentListName", p_listName);
	}
	
	public void finish() throws Exception {
		
		// If the parent has no list under that name, a new list is created and stored first, so
		// the child becomes its only element.
		EALEntityArray array = (EALEntityArray)entity.get(listName);
		if ( array == null)
		{
			array = new EALEntityArrayImpl();
			entity.put(listName, array);
		}

		if (child != null)
			array.addElement(child);
		else
			throw new NullPointerException("Child object null");
	}

}
