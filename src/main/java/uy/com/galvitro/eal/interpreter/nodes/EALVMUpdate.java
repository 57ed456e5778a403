/*
 * Evaluates the arguments, converts the first, a script file name, to its platform name through
 * the shared platform utilities, passes it to vmUpdate and returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALVMUpdate extends EALFunctionCallBase {

    public EALVMUpdate(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] result = (Object[]) parametersNode.interpret(context);
        ASTInterpreter.platformUtilities.vmUpdate(
                ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String) result[0]));
        return null;
    }

}
