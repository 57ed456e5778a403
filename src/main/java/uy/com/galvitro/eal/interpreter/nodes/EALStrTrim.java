/*
 * Returns the first argument with leading and trailing whitespace removed by String.trim; the
 * argument must be a String, or the cast throws ClassCastException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrTrim extends EALFunctionCallBase {

    StringBuffer strBuffer = new StringBuffer();

    public EALStrTrim(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        String output = ((String) parametersValues[0]).trim();
        return output;
    }
}
