package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

/**
 * Tira una excepción con el valor del parámetro que recibe
 */
public class EALThrowStatement extends ASTTree {

    public EALThrowStatement(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        AndroidTools.LogD("Throw exep --> " + getChildren(0).interpret(ctx).toString());

        // The message goes through EALI18nTranslate, and the child expression is evaluated again
        // here after being logged.
        throw new EALException(EALI18nTranslate.translate(getChildren(0).interpret(ctx).toString()));
    }
}
