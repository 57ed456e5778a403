/*
 * Maps the first argument to a platform path, passes it to folderDelete and returns null to the
 * script; later arguments are ignored.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFolderRemove extends EALFunctionCallBase {

    public EALFolderRemove(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        PlatformUtilities platformUtilities = ASTInterpreter.platformUtilities;

        // A non-string argument fails the cast before folderDelete runs.
        platformUtilities.folderDelete(platformUtilities.fileNameEALToPlatformName((String) parametros[0]));

        return null;
    }

}
