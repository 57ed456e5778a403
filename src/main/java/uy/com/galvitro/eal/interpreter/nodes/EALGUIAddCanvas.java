/*
 * Adds a canvas through the platform utilities, taking a view ID from the second argument and a
 * string from the third, plus an optional callback as the fourth.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALGUIAddCanvas extends EALFunctionCallBase {
    public EALGUIAddCanvas(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        switch (args.length) {
            case 3:
                ASTInterpreter.platformUtilities.addCanvas((Integer) args[1], (String) args[2], null);
                return null;
            case 4:
                ASTInterpreter.platformUtilities.addCanvas((Integer) args[1], (String) args[2], (EALCallback) args[3]);
                return null;
            // Only three or four arguments are accepted; any other count throws an EALException
            // whose message reports a wrong parameter length.
            default:
                throw new EALException("La longitud de los par\u00e1metros es incorrecta(Method: guiAddCanvas)");
        }
    }
}
