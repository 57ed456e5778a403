/*
 * Script function that clears a UI control found by id in a layout context.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.MapControlData;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALMapClean extends EALFunctionCallBase {

	public EALMapClean(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		IBaseLayoutContext blc = (IBaseLayoutContext) parms[0];
		UIControl control = blc.findControlById((int) (Integer) parms[1]);
		control.getElements().clearElements();
		// Besides emptying the element list, the control's data is replaced with a fresh
		// MapControlData, so any state the control held is dropped.
		control.data = new MapControlData();
		return null;
	}

}
