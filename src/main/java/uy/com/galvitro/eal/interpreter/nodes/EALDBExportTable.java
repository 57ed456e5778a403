/*
 * Script function that passes three values to the shared database manager's export call: a string,
 * a file name converted from script form to a platform name, and an integer. It returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALDBExportTable extends EALFunctionCallBase {

    public EALDBExportTable(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        DatabaseManager.db.dbExportTable((String) parametros[0],
        		ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String) parametros[1]), (Integer) parametros[2]);

        return null;
    }
}
