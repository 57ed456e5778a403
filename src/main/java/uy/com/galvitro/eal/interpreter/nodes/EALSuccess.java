/*
 * Script call that marks a callback context as successful. addChildren keeps the parameter node
 * and its first child, and interpret evaluates that child, casts the result to EALCallbackContext,
 * calls success() on it and returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.EALCallbackContext;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALSuccess extends EALFunctionCallBase {

    private ASTNode contextNode = null;

    public EALSuccess(int t) {

        super(t);
    }

    @Override
    public void addChildren(ASTNode child) throws Exception {

        parametersNode = (EALParametersCall) child;
        // Only the first argument is kept; it is evaluated afresh on each call and must yield an
        // EALCallbackContext, or the cast in interpret throws.
        contextNode = parametersNode.getChildren(0);

    }

    @Override
    public Object interpret(EALContext ctx) throws Exception {

        EALCallbackContext callbackContext = (EALCallbackContext) contextNode.interpret(ctx);

        callbackContext.success();

        return null;
    }

}
