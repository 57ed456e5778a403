/*
 * Script function that builds a new date from three integer arguments, taken as year, month and
 * day and stored as given. A new object is made on each call.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateCreate extends EALFunctionCallBase {

    public EALDateCreate(int treeId) {
        super(treeId);

    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        EALDate d = new EALDate();

        d.year = (Integer) parametros[0];
        d.month = (Integer) parametros[1];
        d.day = (Integer) parametros[2];

        return d;
    }

}
