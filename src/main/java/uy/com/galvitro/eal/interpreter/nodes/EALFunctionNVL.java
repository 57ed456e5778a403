/*
 * Returns the first argument unless it is null, in which case it returns the second.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionNVL extends EALFunctionCallBase {

    public EALFunctionNVL(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] params = (Object[]) this.parametersNode.interpret(context);
        Object parametro2 = null;
        Object parametro1 = null;

        parametro1 = params[0];

        // The second argument is read only when the first is null, so one non-null argument is
        // enough, while a single null argument throws.
        if (parametro1 == null) {
            parametro2 = params[1];
            return parametro2;
        } else {
            return parametro1;
        }
    }

}
