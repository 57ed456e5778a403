/*
 * Returns the text of the one argument in upper case, following the default locale of
 * String.toUpperCase.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALStrUpperCase extends EALFunctionCallBase {

    public EALStrUpperCase(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        // The count is checked before any value is read, so zero or two arguments give this
        // EALException rather than an index or conversion error.
        if (parametersValues.length != 1)
            throw new EALException("Revise la cantidad de parámetros en la función strUpperCase");

        String output = parametersValues[0].toString().toUpperCase();
        return output;
    }
}
