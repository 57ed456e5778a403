/*
 * Holds a string literal from the parse tree: addChildren stores the leaf's token text minus its
 * first and last characters, and interpret returns that same stored string on every evaluation.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Representa el valor de una constante String.
 */
public class EALStringConstant extends ASTTree {

    public EALStringConstant(int t) {
        super(t);
    }

    public String value = null;

    public void addChildren(ASTNode child) {
        String originalString = ((ASTLeaf) child).text;
        // Drops the enclosing delimiter characters, so a token written as "abc" with its quotes
        // yields abc; value stays null until a child is added.
        value = originalString.substring(1, originalString.length() - 1);
    }

    public Object interpret(EALContext ctx) throws Exception {
        return value;
    }
}
