/*
 * Parses the first argument's text as a Double and returns it truncated toward zero as an int, so
 * "3.9" gives 3 and "-2.5" gives -2; text that does not parse throws NumberFormatException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrToInt extends EALFunctionCallBase {

    public EALStrToInt(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parameters = (Object[]) parametersNode.interpret(ctx);

        String valor = parameters[0].toString();
        Double result;

        result = Double.valueOf(valor);
        return result.intValue();
    }
}
