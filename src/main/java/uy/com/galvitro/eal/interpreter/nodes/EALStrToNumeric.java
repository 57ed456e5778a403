/*
 * Parses the string argument as a double and accepts a sign written after the number as well as
 * before it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrToNumeric extends EALFunctionCallBase {

    public EALStrToNumeric(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        String strDouble = (String) parametersValues[0];

        // A trailing minus is cut off and the rest negated, so "12.5-" becomes 12.5 * -1 = -12.5;
        // a leading sign is left to Double.parseDouble.
        if (strDouble.endsWith("-")) {
            strDouble = strDouble.substring(0, strDouble.length() - 1);
            return Double.parseDouble(strDouble) * -1;
        }
        return Double.parseDouble(strDouble);

    }
}
