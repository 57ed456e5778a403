/*
 * Sends the array argument to UIManager.gmapRoute, passing the second argument as a callback when
 * one is given and null otherwise; the call itself returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGMAPRoute extends EALFunctionCallBase {
    public EALGMAPRoute(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        if (args.length > 1) {
            UIManager.gmapRoute((EALArray) args[0], (EALCallback) args[1]);
        } else {
            UIManager.gmapRoute((EALArray) args[0], null);
        }
        return null;
    }
}
