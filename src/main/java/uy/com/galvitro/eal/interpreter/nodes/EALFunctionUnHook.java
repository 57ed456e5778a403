/*
 * Unhooks a module function named by a "module.function" string: the text before the first dot
 * selects the module, and the rest, such as "b.c" in "a.b.c", names the function.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionUnHook extends EALFunctionCallBase {
    public EALFunctionUnHook(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {

        String funcName = ((Object[]) this.parametersNode.interpret(context))[0].toString();
        int firstIndex = funcName.indexOf(".");

        String moduleName = funcName.substring(0, firstIndex);

        EALModule module = EALModule.get(moduleName);
        module.unhookFunction(funcName.substring(firstIndex + 1));

        return null;

    }
}
