/*
 * Cancels an interval through UIManager.timCancelInterval, using the id given as the first
 * argument; a null id is ignored, and the call always returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALTimCancelInterval extends EALFunctionCallBase {

    public EALTimCancelInterval(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        Object intervalId = parametersValues[0];

        if (intervalId != null) {
            // A non-null id that is not an Integer throws ClassCastException here.
            UIManager.timCancelInterval((Integer) intervalId);
        }

        return null;
    }
}
