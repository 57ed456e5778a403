/*
 * Index-based list contract for interpreter arrays: append, insert, replace, read, remove by value
 * or position, search, clear and copy out.
 */
package uy.com.galvitro.eal.interop;

public interface EALArray {

	int getCount();
	void addElement(Object value);
	void setElementAt(int index, Object value);
	Object addElementAt(int i,Object value);
	Object getElement(int index);
	boolean removeElement(Object value);
	Object removeElementAt(int index);
	int getIndexOf(Object value);
	void clearElements();
	void toArray(Object[] a);

}
