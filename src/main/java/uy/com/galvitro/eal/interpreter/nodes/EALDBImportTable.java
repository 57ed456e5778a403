/*
 * Script function that passes three values to the shared database manager's import call: a string,
 * a file name converted from script form to a platform name, and an array. It returns whatever
 * that call returns, so unlike export its result becomes the value of the script expression.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALDBImportTable extends EALFunctionCallBase {

    public EALDBImportTable(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {

        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        return DatabaseManager.db.dbImportTable((String) parametros[0],
                                  ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String) parametros[1]), (EALArray) parametros[2]);

    }
}
