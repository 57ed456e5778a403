/*
 * Combines the string-keyed property map inherited from EALObjectImpl with an ordered Vector of
 * elements, and maps each array operation onto the matching Vector call.
 */
package uy.com.galvitro.eal.interpreter;

import java.util.Vector;

import uy.com.galvitro.eaf.data.EntitySorter;
import uy.com.galvitro.eal.interop.EALArray;

public class EALObjectArray extends EALObjectImpl implements EALArray {

	private Vector items;
	
	public EALObjectArray() {
		super("EALObjectArray");
		items = new Vector();
	}
	
	/**
	 * Passes no name upward, so the implicit no-argument parent constructor sets the type name to
	 * "Object". The capacity only presizes the Vector.
	 */
	public EALObjectArray(int capacity) {
		items = new Vector(capacity);
	}

	@Override
	public void addElement(Object element) {
		items.addElement(element);
	}

	@Override
	public Object addElementAt(int idx, Object element) {
		items.insertElementAt(element, idx);
		return element;
	}

	@Override
	public void setElementAt(int idx, Object element) {
		items.setElementAt(element, idx);
	}
	
	
	@Override
	public Object getElement(int idx) {
		return items.elementAt(idx);
	}

	@Override
	public boolean removeElement(Object element) {
		// Removes only the first element equal to the argument and reports whether one was found.
		return items.removeElement(element);
	}

	@Override
	public Object removeElementAt(int idx) {
		Object o = items.elementAt(idx);
		items.removeElementAt(idx);
		return o;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getIndexOf(Object element) {
		return items.indexOf(element);
	}

	@Override
	public void clearElements() {
		items.removeAllElements();		
	}

    @Override
    public void toArray(Object[] arrayCopy) {
        // The target array must hold at least getCount() slots, or Vector throws.
        items.copyInto(arrayCopy);    
    }

    public void sort(EALContext ctx, EALCallback callback) {
        items.sort(new EntitySorter(ctx, callback));
    }
}
