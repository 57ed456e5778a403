/*
 * Element list backed by a Vector, with each EALArray operation mapped onto the matching Vector
 * call. It keeps no deleted elements: getDeletedElements returns null and clearDeletedElements
 * does nothing.
 */
package uy.com.galvitro.eal.interpreter;

import java.util.Vector;

import uy.com.galvitro.eaf.data.EntitySorter;
import uy.com.galvitro.eal.interop.EALArray;

public class EALEntityArrayImpl  implements EALEntityArray{

	

	private Vector items;

	
	/**
	 * Sorts in place using an EntitySorter built from the context and an order-by callback.
	 */
	public void sort(EALContext context, EALCallback orderByClause) {
		
		items.sort(new EntitySorter(context, orderByClause));
		
	}
	
	public EALEntityArrayImpl() {
		items = new Vector();
	}

	public EALEntityArrayImpl(int capacity) {
		items = new Vector(capacity);
	}

	public int getCount() {
		return items.size();
	}

	public void addElement(Object value) {
		items.addElement(value);
	}

	/**
	 * Inserting shifts the element at that index and all later ones up by one; the inserted value
	 * is returned.
	 */
	public Object addElementAt(int i, Object value) {
		items.insertElementAt(value, i);
		return 	value;
	}	
	
	public void setElementAt(int index, Object value) {
		items.setElementAt(value, index);
	}

	public Object getElement(int index) {
		return items.elementAt(index);
	}

	public boolean removeElement(Object value) {
		return items.removeElement(value);
	}

	public Object removeElementAt(int index) {
		// Reads the element before removing it so it can be returned. An out-of-range index
		// throws.
		Object objToRemove = items.elementAt(index);
		items.removeElementAt(index);
		return objToRemove;
	}

	public int getIndexOf(Object value) {
		return this.items.indexOf(value);
	}

	public void clearElements() {
		items.removeAllElements();
	}

	public void toArray(Object[] a) {
		// The target array must have room for every element, or copyInto throws
		// IndexOutOfBoundsException.
		items.copyInto(a);
	}

	@Override
	public EALArray getDeletedElements() {
		return null;
	}

	@Override
	public void clearDeletedElements() {
		
	}

}
