/*
 * Builds a menu item from up to five child nodes: parent menu, text, id, callback and image URL.
 * It then raises the System:Menu:OnAppendMenu event and attaches the item to the parent menu only
 * if the event leaves it visible. The item is returned whether or not it was attached.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class EALGUIAppendMenu extends EALFunctionCallBase {
	private ASTNode parentMenuNode;
	private ASTNode menuTextNode;
	private ASTNode menuIdNode;
	private ASTNode callbackNode;
	private ASTNode urlImage; 
	/**
	 * A single static object shared by all instances. Each interpret call overwrites its id and
	 * visible keys before raising the event.
	 */
	private static EALObject evtParam = new EALObjectImpl();
	
	public EALGUIAppendMenu(int pline){
		super(pline);
	}
	
	/**
	 * The first two children are required. The id, callback and image children are optional and
	 * are read only when the child count reaches three, four and five, so they must keep that
	 * order.
	 */
	public void addChildren(ASTNode pnode) throws Exception {
		ASTTree node = (ASTTree)pnode; 
		parentMenuNode = node.getChildren(0);
		menuTextNode = node.getChildren(1);
		
		if (node.getChildCount()>2) menuIdNode = node.getChildren(2);
		if (node.getChildCount()>3) callbackNode = node.getChildren(3);
		if (node.getChildCount()>4) urlImage = node.getChildren(4);
		
	}
	
	public Object interpret(EALContext context) throws Exception {
		EALMenuItem menuItem = new EALMenuItem();
		// The text node must evaluate to a String, and it is translated before being stored.
		menuItem.setItemText(EALI18nTranslate.translate((String)menuTextNode.interpret(context)));
		
		if (callbackNode!=null)
			menuItem.callback = (EALCallback)callbackNode.interpret(context);
		
		Integer menuId;
		// Without an id child the item gets id 0, and that 0 is also what the event receives.
		if (menuIdNode==null){
			menuId = 0;
		} else {
			menuId = (Integer)menuIdNode.interpret(context);
		}
		menuItem.itemId = menuId;
		
		if(urlImage!=null){
			//no lo levanto desde aqui, paso la url
			menuItem.url_icon = urlImage.interpret(context).toString();
		}
		
		
		// Visible is reset to TRUE before each raise, so a handler that leaves it alone keeps the
		// item visible. A value set to false keeps the item out of the parent menu.
		evtParam.put("id", menuId);
		evtParam.put("visible",Boolean.TRUE);
		EALEventRaise.raise("System:Menu:OnAppendMenu", evtParam); // Genero el evento, para que se analice y devuelva la visibilidad por parametro.
		
		menuItem.isVisible = (Boolean)evtParam.get("visible");
		
		if (menuItem.isVisible)
			((EALMenuItem)parentMenuNode.interpret(context)).addElement(menuItem);
		return menuItem;
	}
	
	
}
