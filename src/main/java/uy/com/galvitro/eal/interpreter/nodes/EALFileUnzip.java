/*
 * Runs the unzip builtin by turning both arguments into strings, mapping them to platform paths
 * and passing them to fileUnzip in the order given; the script gets null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALFileUnzip extends EALFunctionCallBase {

    public EALFileUnzip(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        PlatformUtilities platformUtilities = ASTInterpreter.platformUtilities;

        // Because toString is used, non-string arguments are accepted, but a null argument or
        // fewer than two arguments throws before fileUnzip runs.
        platformUtilities.fileUnzip(platformUtilities.fileNameEALToPlatformName(parametros[0].toString()), platformUtilities.fileNameEALToPlatformName(parametros[1].toString()));

        return null;
    }

}
