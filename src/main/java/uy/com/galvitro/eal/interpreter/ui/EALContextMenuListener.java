/*
 * Callback told the index of the context-menu item that was clicked.
 */
package uy.com.galvitro.eal.interpreter.ui;

public interface EALContextMenuListener {
    public void onItemClick(final int index) throws Exception;
}
