/*
 * Script function that hands an object and up to two callbacks to the platform's image helpers.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALCropImage extends EALFunctionCallBase {

    public EALCropImage(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        // Three or more arguments go to cropImage with both callbacks. With two arguments or one,
        // the call goes to pictureCapture, and null is passed for each callback not supplied. The
        // result is null in every case.
        if (parametros.length > 2) {
            ASTInterpreter.platformUtilities.cropImage((EALObject) parametros[0], (EALCallback) parametros[1], (EALCallback) parametros[2]);
        } else if (parametros.length > 1) {
            ASTInterpreter.platformUtilities.pictureCapture((EALObject) parametros[0], (EALCallback) parametros[1], null);
        } else {
            ASTInterpreter.platformUtilities.pictureCapture((EALObject) parametros[0], null, null);
        }

        return null;
    }
}
