/*
 * Script function that returns the day field of the date given as its first argument, exactly as
 * stored, including null if the day was never set.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateGetDay extends EALFunctionCallBase {

    public EALDateGetDay(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        return ((EALDate) parametros[0]).day;
    }

}
