/*
 * Interprets a while loop: the first added child is the condition, the next is the body block, and
 * the body reruns while the condition yields Boolean.TRUE.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Representa un nodo del parser while
 */
public class EALWhileStatement extends ASTTree {

    private ASTNode expr;
    private EALCodeBlock codeblock;

    public EALWhileStatement(int id) {
        super(id);
    }

    @Override
    public void addChildren(ASTNode p) throws Exception {
        if (expr == null) {
            expr = p;
        } else {
            codeblock = (EALCodeBlock) p;
        }
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        // Compared by reference with Boolean.TRUE, so any other object, including null, ends the
        // loop.
        while (expr.interpret(context) == Boolean.TRUE) {
            codeblock.interpret(context);
        }
        return null;
    }
}
