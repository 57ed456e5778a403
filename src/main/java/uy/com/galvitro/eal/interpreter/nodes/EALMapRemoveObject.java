/*
 * Removes an element from a map control and returns that element. The arguments are a layout
 * context, the control id as an Integer, and the element to remove.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALMapRemoveObject extends EALFunctionCallBase {

	public EALMapRemoveObject(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) parametersNode.interpret(context);
		IBaseLayoutContext uiContext = (IBaseLayoutContext) params[0];
		UIControl control = uiContext.findControlById((Integer)params[1]);	
		control.getElements().removeElement(params[2]);
		return params[2];
	}
}
