/*
 * Cancels a timeout through UIManager.timCancelTimeout, using the id given as the first argument;
 * a null id skips the call, and the result is always null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALTimCancelTimeout extends EALFunctionCallBase {

    public EALTimCancelTimeout(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        Object timeoutId = parametersValues[0];

        if (timeoutId != null)
            UIManager.timCancelTimeout((Integer) timeoutId);
        return null;
    }
}
