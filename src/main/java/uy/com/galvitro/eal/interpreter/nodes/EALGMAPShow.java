/*
 * Hands the array argument to UIManager.gmapShow, with the second argument as callback when more
 * than one is given and null otherwise; nothing is returned to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGMAPShow extends EALFunctionCallBase {
    public EALGMAPShow(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        if (args.length > 1) {
            UIManager.gmapShow((EALArray) args[0], (EALCallback) args[1]);
        } else {
            UIManager.gmapShow((EALArray) args[0], null);
        }
        return null;
    }
}
