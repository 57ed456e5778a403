/*
 * Stops the location capture held by the given manager; a null manager, as returned when the start
 * call fails, is ignored, and the call always returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.ui.gps.EALLocationManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGPSEndCapture extends EALFunctionCallBase {
    public EALGPSEndCapture(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object locationMan = ((Object[]) this.parametersNode.interpret(context))[0];
        if (locationMan == null) {
            return null;
        }
        ((EALLocationManager) locationMan).endCapture();
        return null;
    }
}
