/*
 * Returns part of the first argument's text, starting at the index in the second argument, for the
 * length in an optional third argument or otherwise to the end. A length running past the end is
 * clipped, and a start at or past the end returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrSub extends EALFunctionCallBase {

    public EALStrSub(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);
        String inputStr = parametersValues[0].toString();
        int indice = (Integer) parametersValues[1];
        int lenght = -1;
        if (parametersValues.length > 2) {
            lenght = (Integer) parametersValues[2];
        } else {
            // Without a length argument the rest of the string is taken; "hello" from 1 gives
            // length 4.
            lenght = inputStr.length() - indice;
        }
        int strLenght = inputStr.length();
        if (indice < strLenght) {
            // Clips at the end: "hello" from 1 with length 10 has 1 + 10 >= 5, so substring(1, 5)
            // gives "ello".
            if ((indice + lenght) < strLenght)
                return inputStr.substring(indice, indice + lenght);
            else
                return inputStr.substring(indice, strLenght);
        } else
            return null;
    }
}
