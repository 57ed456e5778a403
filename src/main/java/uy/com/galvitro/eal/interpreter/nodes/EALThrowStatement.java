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
        Object value = getChildren(0).interpret(ctx);
        AndroidTools.LogD("Throw exep --> " + value.toString());

        // The message goes through EALI18nTranslate; the child expression is evaluated once.
        throw new EALException(EALI18nTranslate.translate(value.toString()));
    }
}
