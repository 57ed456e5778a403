/*
 * Adds the second argument's hours to the EALTime in the first argument through
 * ASTInterpreter.platformUtilities.timeAddHours, then returns the same EALTime object it received,
 * so any change made there is also seen through the original variable.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALTime;

public class EALTimeAddHour extends EALFunctionCallBase {

    public EALTimeAddHour(int t) {
        super(t);
    }

    @Override
    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        EALTime timeVal = ((EALTime) parametersValues[0]);
        // The hour count must be an Integer; any other type fails this cast before timeAddHours
        // runs.
        Integer hours = (Integer) parametersValues[1];

        ASTInterpreter.platformUtilities.timeAddHours(timeVal, hours);

        return timeVal;
    }

}
