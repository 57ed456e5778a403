/*
 * Blocks the current thread for the number of milliseconds in the first argument, which must be an
 * Integer; a negative value makes Thread.sleep throw IllegalArgumentException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALThreadSleep extends EALFunctionCallBase {

    public EALThreadSleep(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);
        Thread.sleep((Integer) parametersValues[0], 0);
        return null;
    }
}
