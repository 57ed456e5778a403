/*
 * Writes text to a file for the script and returns null. The first argument is the path, mapped to
 * a platform path, the second is the text, and the third is a flag passed to fileWrite.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileWrite extends EALFunctionCallBase {

    public EALFileWrite(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        PlatformUtilities platformUtilities = ASTInterpreter.platformUtilities;

        // Only exactly three arguments use the caller's flag; two, or four or more, pass false
        // instead, and fewer than two throws.
        if (parametros.length != 3) {
            platformUtilities.fileWrite(platformUtilities.fileNameEALToPlatformName((String) parametros[0]), (String) parametros[1], false);
        } else {
            platformUtilities.fileWrite(platformUtilities.fileNameEALToPlatformName((String) parametros[0]), (String) parametros[1], (Boolean) parametros[2]);
        }

        return null;
    }

}
