/*
 * Returns the hours field of the EALTime given as first argument; any other argument type throws
 * ClassCastException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALTime;

public class EALTimeGetHour extends EALFunctionCallBase {

    public EALTimeGetHour(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);
        return ((EALTime) parametersValues[0]).hours;
    }
}
