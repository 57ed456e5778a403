/*
 * Adds an integer to a date's year in place and returns that same object. Month and day stay as
 * they were, and no platform helper is involved.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateAddYear extends EALFunctionCallBase {

    public EALDateAddYear(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        EALDate d = (EALDate) parametros[0];
        d.year = d.year + (Integer) parametros[1]  ;

        return d;
    }
}
