/*
 * Passes its first argument, mapped through fileNameEALToPlatformName, to folderCreate and returns
 * null to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFolderCreate extends EALFunctionCallBase {

    public EALFolderCreate(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        PlatformUtilities platformUtilities = ASTInterpreter.platformUtilities;

        // The cast requires a String, so a number raises ClassCastException, unlike the zip
        // builtins, which call toString.
        platformUtilities.folderCreate(platformUtilities.fileNameEALToPlatformName((String) parametros[0]));

        return null;
    }

}
