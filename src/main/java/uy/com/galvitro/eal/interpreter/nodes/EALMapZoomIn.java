/*
 * Records one zoom-in step on a map control by incrementing zoomInCount in its MapControlData. The
 * control is found by its Integer id in the layout context passed first, and EALMapSetZoom resets
 * the count to zero.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.MapControlData;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALMapZoomIn extends EALFunctionCallBase{

	public EALMapZoomIn(int type) {
		super(type);
	}
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) parametersNode.interpret(context);
		IBaseLayoutContext uiContext = (IBaseLayoutContext) params[0];
		UIControl control = uiContext.findControlById((Integer)params[1]);
		((MapControlData)control.data).zoomInCount++;	
		return null;
	}
}
