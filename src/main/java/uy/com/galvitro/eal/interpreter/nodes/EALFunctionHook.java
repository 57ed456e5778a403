/*
 * Hooks a script callback onto a function named as "module.function" and returns what hookFunction
 * returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionHook extends EALFunctionCallBase {

    public EALFunctionHook(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context)
            throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        String funcName = parametros[0].toString();

        // The split is at the first dot, so "m.a.b" gives module "m" and function "a.b". A name
        // with no dot makes substring throw.
        int ix = funcName.indexOf(".");
        String moduleName = funcName.substring(0, ix);
        funcName = funcName.substring(ix + 1);

        EALCallback callback = (EALCallback) parametros[1];

        EALModule module = EALModule.get(moduleName);
        return module.hookFunction(funcName, callback);
    }

}
