/*
 * Evaluates the arguments and returns a new EALViewContext for the view name in the first
 * argument. It carries the optional EALObject second argument, or null when there is none.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUICreateView extends EALFunctionCallBase {
	
	public EALGUICreateView(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		String viewName = (String)params[0];
		
		// The name must contain a dot: "Main" throws an EALException while "Main.Login" passes.
		// Only the presence of a dot is checked.
		if (viewName.indexOf(".")==-1){
			throw new EALException("Parámetro incorrecto en la función guiCreateView, falta especificar el nombre del módulo para la vista "+viewName+", de la forma [NombreModulo].[NombreVista].");
		}
		
		if (params.length>1){
			return new EALViewContext(viewName, (EALObject)params[1]);
		} else {
			return new EALViewContext(viewName, null);
		}
	}
	
	
}
