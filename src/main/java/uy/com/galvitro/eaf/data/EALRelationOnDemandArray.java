/*
 * A lazily loaded list of related entities. The constructor only stores a where expression and its
 * arguments. The first access runs proxy.query and copies the results into an EALObjectArray,
 * which then handles every list operation. Removed elements are collected in deletedItems, which
 * callers read through getDeletedElements and reset with clearDeletedElements. Neither of those
 * two methods triggers a load.
 */
package uy.com.galvitro.eaf.data;

import android.database.sqlite.SQLiteDatabase;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntityArray;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALRelationOnDemandArray implements EALEntityArray {
	private EALEntityProxy entityProxy;
	private SQLiteDatabase database;
	private String parentWhereExpression;
	private String [] expressionArgs;
	/**
	 * Null until the first load.
	 */
	private EALObjectArray items;
	/**
	 * Null until something is removed.
	 */
	private EALObjectArray deletedItems;
	private Boolean loaded = false;

	public EALRelationOnDemandArray (EALEntityProxy entityProxy,String parentWhereExpression,
									 String [] expressionArgs, SQLiteDatabase db) {
		this.entityProxy = entityProxy;
		try {
			// As in EALEntityOnDemand, any failure here falls back to the database passed in.
			this.database = ((EALSQLiteDatabase)DatabaseManager.db).getDatabaseFor(entityProxy.entityDeclaration);
		} catch(Exception e) {
			this.database = db;
		}
		this.parentWhereExpression = parentWhereExpression;
		this.expressionArgs = expressionArgs;
	}

	private void loadOnDemand() {
		EALEntityArray childArray = this.entityProxy.query(database, this.parentWhereExpression, null, this.expressionArgs);
		// Set after the query, so a failing query is run again on the next access.
		loaded = true;
		int count = childArray.getCount();
		// Sized to the query count, then filled in query order.
		items = new EALObjectArray(count);
		for(int i = 0; i < count; i++) {
			items.addElement(childArray.getElement(i));
		}
	}

	public void sort(EALContext ctx, EALCallback compareCallback) {
		if(!loaded) {
			loadOnDemand();
		}
		items.sort(ctx, compareCallback);
	}

	@Override
	public int getCount() {
		if(!loaded) {
			loadOnDemand();
		}
		return items.getCount();
	}

	@Override
	public void addElement(Object obj) {
		if(!loaded) {
			loadOnDemand();
		}
		items.addElement(obj);
	}

	@Override
	public Object addElementAt(int index, Object element) {
		if(!loaded) {
			loadOnDemand();
		}
		items.addElementAt(index, element);
		return element;
	}

	@Override
	public void setElementAt(int index, Object obj) {
		if(!loaded) {
			loadOnDemand();
		}
		items.setElementAt(index, obj);
	}

	@Override
	public Object getElement(int i) {
		if(!loaded) {
			loadOnDemand();
		}
		return items.getElement(i);
	}

	@Override
	public boolean removeElement(Object element) {
		if(!loaded) {
			loadOnDemand();
		}
		// An element is recorded as deleted only if it was actually present and removed.
		if(items.removeElement(element)) {
			if(deletedItems == null) {
				deletedItems = new EALObjectArray();
			}
			deletedItems.addElement(element);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public Object removeElementAt(int index) {
		if(!loaded) {
			loadOnDemand();
		}
		Object ret = items.removeElementAt(index);
		// A null return is treated as nothing removed, so nothing is recorded.
		if(ret != null) {
			if(deletedItems == null) {
				deletedItems = new EALObjectArray();
			}
			deletedItems.addElement(ret);
		}
		return ret;
	}

	@Override
	public int getIndexOf(Object element) {
		if(!loaded) {
			loadOnDemand();
		}
		return items.getIndexOf(element);
	}

	@Override
	public void clearElements() {
		if (!loaded) {
			loadOnDemand();
		}
		// Every current item is moved to deletedItems before the list is emptied. For example,
		// with 3 items, deletedItems grows by 3 and getCount() becomes 0.
		int count = items.getCount();
		if (count > 0) {
			if (deletedItems == null) {
				deletedItems = new EALObjectArray();
			}
			for (int i = 0; i < count; i++) {
				deletedItems.addElement(items.getElement(i));
			}
		}
		items.clearElements();
	}

	@Override
	public void toArray(Object[] objArray) {
		if(!loaded) {
			loadOnDemand();
		}
		items.toArray(objArray);
	}

	@Override
	public EALArray getDeletedElements() {
		// May be null if nothing has been removed yet.
		return deletedItems;
	}

	@Override
	public void clearDeletedElements() {
		// Empties the contents but keeps the array, so after a removal has happened this method
		// leaves an empty array rather than null.
		if(deletedItems != null) {
			deletedItems.clearElements();
		}
	}
}
