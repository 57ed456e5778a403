/*
 * Script function that disconnects the shared database manager, passing the first argument as a
 * string when one is given.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALDBDisconnect extends EALFunctionCallBase {
    public EALDBDisconnect(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        // With no arguments null is passed, so the call works with or without a name; the result
        // is always null.
        if (parametros != null && parametros.length > 0) {
        	DatabaseManager.db.dbDisconnect((String) parametros[0]);
        } else {
        	DatabaseManager.db.dbDisconnect(null);
        }

        return null;
    }
}
