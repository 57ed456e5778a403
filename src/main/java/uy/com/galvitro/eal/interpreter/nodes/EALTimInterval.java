/*
 * Passes the evaluated argument array unchanged to UIManager.timInterval and returns its result;
 * this node checks neither the count nor the types of the arguments itself.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALTimInterval extends EALFunctionCallBase {

    public EALTimInterval(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        Object timInterval = UIManager.timInterval(parametersValues);

        return timInterval;
    }
}
