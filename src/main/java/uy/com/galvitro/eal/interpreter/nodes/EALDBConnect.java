/*
 * Script function that converts its first argument from a script file name into a platform file
 * name and passes it to the shared database manager's connect call, returning null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALDBConnect extends EALFunctionCallBase {
    public EALDBConnect(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        DatabaseManager.db.dbConnect(ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String) parametros[0]));

        return null;
    }
}
