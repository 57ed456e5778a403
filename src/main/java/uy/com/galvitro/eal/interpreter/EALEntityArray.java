/*
 * Element list that also exposes a list of deleted elements and a way to clear it.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;

public interface EALEntityArray extends EALArray {

	public EALArray getDeletedElements();
	public void clearDeletedElements();	
}
