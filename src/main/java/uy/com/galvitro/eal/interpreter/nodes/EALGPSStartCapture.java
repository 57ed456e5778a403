/*
 * Starts location capture on the main activity with an integer setting and a callback, returning
 * the new manager when startCapture reports success and null otherwise.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eaf.ui.gps.EALLocationManager;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGPSStartCapture extends EALFunctionCallBase {
    public EALGPSStartCapture(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        EALLocationManager locationMan = new EALLocationManager();
        // The returned manager is what the end-capture call later stops.
        if (locationMan.startCapture(AndroidUIFactory.getMainActivity(), (Integer) args[0], (EALCallback) args[1])) {
            return locationMan;
        }
        return null;
    }
}
