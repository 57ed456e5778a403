/*
 * Adds the second argument's minutes to the given EALTime using
 * ASTInterpreter.platformUtilities.timeAddMinutes and returns that very object, not a new one, so
 * any change timeAddMinutes makes is shared with the caller's variable.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALTime;

public class EALTimeAddMinute extends EALFunctionCallBase {

    public EALTimeAddMinute(int t) {
        super(t);
    }

    @Override
    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        EALTime timeVal = ((EALTime) parametersValues[0]);
        // The minute count must be an Integer; any other type fails this cast before
        // timeAddMinutes runs.
        Integer minutes = (Integer) parametersValues[1];

        ASTInterpreter.platformUtilities.timeAddMinutes(timeVal, minutes);

        return timeVal;
    }

}
