/*
 * Returns whatever distance UIManager.gpsGetDistance computes between two objects, passing the
 * first two arguments through unchanged.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGPSGetDistance extends EALFunctionCallBase {
    public EALGPSGetDistance(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        return UIManager.gpsGetDistance((EALObject) args[0], (EALObject) args[1]);
    }
}
