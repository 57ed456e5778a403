/*
 * Sets a map control's zoom either as a level or as an area, and clears any zoom-in and zoom-out
 * steps recorded so far.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.MapControlData;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALMapSetZoom extends EALFunctionCallBase{

	public EALMapSetZoom(int type) {
		super(type);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[]) parametersNode.interpret(context);
		IBaseLayoutContext uiContext = (IBaseLayoutContext) params[0];
		UIControl control = uiContext.findControlById((Integer)params[1]);
		// An EALArray selects area mode, which is marked by zoomLevel -1. Any other value must be
		// an Integer level and clears any earlier area. Both branches reset the counters kept by
		// EALMapZoomIn and EALMapZoomOut, so an explicit zoom replaces earlier relative steps.
		if(params[2] instanceof EALArray){
			((MapControlData)control.data).zoomLevel= -1;
			((MapControlData)control.data).zoomArea=(EALArray)params[2];
		}else{
			((MapControlData)control.data).zoomLevel=(Integer)params[2];
			((MapControlData)control.data).zoomArea=null;//cancelo el zoom area si habia alguno 
		}
		((MapControlData)control.data).zoomInCount=0;
		((MapControlData)control.data).zoomOutCount=0;
		return null;
	}
}
