/*
 * Represents a menu node whose children are held in the inherited list and whose text is kept in
 * the inherited property map under "text". Lookup and deletion walk the child tree depth first by
 * itemId.
 */
package uy.com.galvitro.eal.interpreter;

public class EALMenuItem extends EALObjectArray {
    public int idMenu;
	public int itemId;
	public EALCallback callback;
	public String url_icon;
	public boolean isVisible = true;
	
	public void setItemText(String str) {
	    put("text", str);
	}
	public String getItemText() {
	    return (String) get("text");
	}
	
	public EALMenuItem findMenuItem(int itemId) {
		EALMenuItem r = null;
		for (int i = 0; i < getCount(); i++) {
			EALMenuItem mi = (EALMenuItem) getElement(i);
			if (mi.itemId == itemId) {
				r = mi;
				break;
			}
			// Searches this child's whole subtree before moving to the next sibling, so the first
			// match in depth-first order wins.
			r = mi.findMenuItem(itemId);
			if (r != null) {
				break;
			}
		}
		return r;
	}
	public void delMenuItem(int itemId) {
		for (int i = 0; i < getCount(); i++) {
			EALMenuItem mi = (EALMenuItem) getElement(i);
			if (mi.itemId == itemId) {
				removeElement(mi);
				break;
			}
			mi.delMenuItem(itemId);
		}
	}
}
