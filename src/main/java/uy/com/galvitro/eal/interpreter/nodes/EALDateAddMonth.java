/*
 * Script function that hands a date and an integer month count to the platform date helper. It
 * returns the same date object it received, not a copy, so any change the helper makes is also
 * visible through the original variable.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateAddMonth extends EALFunctionCallBase {


    public EALDateAddMonth(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        EALDate d = (EALDate) parametros[0];

        ASTInterpreter.platformUtilities.dateAddMonths(d, (Integer) parametros[1]);

        return d;
    }
}
