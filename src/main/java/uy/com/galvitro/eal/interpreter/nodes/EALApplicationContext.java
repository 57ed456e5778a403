/*
 * Builds, on first use, one shared application object holding the default row heights reported by
 * the interpreter's UIFactory. Interpreting the node returns that same object.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.UIFactory;

/**
 * Contexto de aplicación único, creado al primer uso con valores tomados de la UIFactory
 */
public class EALApplicationContext extends ASTTree{
	/**
	 * Static, so every node instance and every caller of get share it. It is built once, and later
	 * UIFactory values are not read again.
	 */
	private static EALObject applicationContext;
	
	public EALApplicationContext(int id) {
		super(id);
	}

	public static EALObject get(){
		if (applicationContext == null) {
			applicationContext = new EALObjectImpl("ApplicationContext");
			// ASTInterpreter.uiFactory must already be set when the object is first built, since
			// the heights are read from it here.
			UIFactory uiFactory = ASTInterpreter.uiFactory;
			// Stored as double, so scripts see both heights as Double values.
			applicationContext.put("DEFAULT_ROW_HEIGHT", (double) uiFactory.getDefaultViewRowHeight());
			applicationContext.put("DEFAULT_LISTVIEW_ROW_HEIGHT", (double) uiFactory.getDefaultListViewRowHeight());
		}
		return applicationContext;
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		
		if (applicationContext == null) {
			get();			
		}
		return applicationContext;
	}
}
