package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

/**
 * Programa un timeout a través de UIManager y devuelve su resultado
 */
public class EALTimTimeout extends EALFunctionCallBase {

    public EALTimTimeout(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        // Parameters are forwarded in the same order, with no check here on their count or types.
        Object timtimeout = UIManager.timTimeout(parametersValues);

        return timtimeout;
    }
}
