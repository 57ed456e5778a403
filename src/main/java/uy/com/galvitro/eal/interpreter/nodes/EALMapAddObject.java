/*
 * Script function that appends an element to a UI control's element list. Its arguments are a
 * layout context, a control id and the element, and it returns the element.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALMapAddObject extends EALFunctionCallBase {

	public EALMapAddObject(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		IBaseLayoutContext blc = (IBaseLayoutContext) parms[0];
		// The id must be an Integer; a null id throws while it is unboxed.
		UIControl control = blc.findControlById((int)(Integer) parms[1]);
		control.getElements().addElement(parms[2]);
		return parms[2];
	}

}
