/*
 * Evaluates a file-read call by converting the first argument, a script path, with
 * fileNameEALToPlatformName and passing it to fileRead with an encoding name. The script receives
 * whatever fileRead returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileRead extends EALFunctionCallBase {

    public EALFileRead(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        PlatformUtilities platformUtilities = ASTInterpreter.platformUtilities;

        // One argument uses "UTF-8" and a second argument names the encoding. Any other count
        // returns null without touching the file.
        switch (parametros.length) {
            case 1:
                return platformUtilities.fileRead(platformUtilities.fileNameEALToPlatformName((String) parametros[0]), "UTF-8");
            case 2:
                return platformUtilities.fileRead(platformUtilities.fileNameEALToPlatformName((String) parametros[0]), (String) parametros[1]);
            default:
                return null;
        }

    }

}
