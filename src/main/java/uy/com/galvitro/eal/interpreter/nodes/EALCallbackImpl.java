/*
 * Represents a script callback: a parameter declaration plus a code block, kept together with the
 * context in which the callback expression was evaluated. Evaluating the node returns the node
 * itself. The invoke methods later run the block with arguments bound by name, and differ only in
 * which context the block runs in.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALContextImpl;

public class EALCallbackImpl extends ASTTree implements EALCallback {

    private EALCodeBlock codeblock;
    private EALParametersDeclaration parametros;
    /**
     * Set by interpret, and stays null until the node has been evaluated once.
     */
    private EALContext callbackParentContext;

    public EALCallbackImpl(EALCodeBlock codeblock,EALParametersDeclaration parametros)
    {
        super(ASTInterpreter.EAL_CALLBACK);
        this.codeblock = codeblock;
        this.parametros = parametros;
        this.callbackParentContext = null;
    }

    public EALCallbackImpl(int TreeId)
    {
        super(TreeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        // Capturing the evaluating context here lets a later invoke see the variables that were
        // visible where the callback was defined.
        callbackParentContext = context;
        return this;
    }

    @Override
    public void addChildren(ASTNode t)
    {
        // The first child added becomes the parameter list; every later child is taken as the code
        // block.
        if (parametros == null) {
            parametros = (EALParametersDeclaration)t;
        } else {
            codeblock = (EALCodeBlock)t;
        }
    }

    @Override
    public Object invoke(Object[] parameters) throws Exception {
        return codeblock.interpretAsFunction(new EALContextImpl(callbackParentContext), parametros, parameters);
    }

    @Override
    public Object invoke(EALContext context, Object[] parameters) throws Exception {
        EALContextImpl ctx = new EALContextImpl();

        // The defining context is copied first and the caller's context second, so both sets of
        // variables are available in a fresh context that neither source shares.
        if (callbackParentContext != null) {
            ctx.CopyFrom(callbackParentContext);
        }

        if (context != null) {
            ctx.CopyFrom(context);
        }

        return codeblock.interpretAsFunction(ctx, parametros, parameters);
    }

    @Override
    public Object invokeInContext(EALContext context, Object[] parameters) throws Exception {
        // Runs directly in the given context, so the parameter bindings are written into it.
        return codeblock.interpretAsFunction(context, parametros, parameters);
    }


    public EALCodeBlock getCodeBlock() {
        return this.codeblock;
    }
}
