/*
 * Evaluates a script call's two arguments, a string and an integer count, and returns the string
 * repeated that many times, built in a StringBuffer.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrReplicate extends EALFunctionCallBase {

    public EALStrReplicate(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);
        String inputStr = (String) parametersValues[0];
        StringBuffer strBuffer = new StringBuffer();
        // The count must arrive as an Integer, or the cast throws ClassCastException; a count of
        // zero or less skips the loop and yields an empty string, and "ab" with 3 gives "ababab".
        int qty = (Integer) parametersValues[1];
        for (int i = 0; i < qty; i++) {
            strBuffer.append(inputStr);
        }
        return strBuffer.toString();
    }
}
