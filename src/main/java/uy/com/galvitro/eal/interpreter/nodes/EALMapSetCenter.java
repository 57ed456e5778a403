/*
 * Sets the center of a map control by storing the given map object in its MapControlData. The
 * control is found by its Integer id in the layout context passed as the first argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.MapControlData;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALMapSetCenter extends EALFunctionCallBase{

	public EALMapSetCenter(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) parametersNode.interpret(context);
		IBaseLayoutContext uiContext = (IBaseLayoutContext) params[0];
		// The control's data must be a MapControlData, or the cast in the next statement fails.
		UIControl control = uiContext.findControlById((Integer)params[1]);
		((MapControlData)control.data).mapCenter=(EALObject)params[2];
		return null;
	}
}
