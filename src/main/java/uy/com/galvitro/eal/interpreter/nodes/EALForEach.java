/*
 * Runs a for-each loop. The variable name, list expression and body arrive as children in that
 * order, and each pass binds the variable in the shared context before running the body. An
 * EALArray is walked element by element, any other non-null value runs the body once, and null
 * skips it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALForEach extends ASTTree {

    private String variableName;
    private ASTNode listNode;
    private EALCodeBlock codeblock;

    public EALForEach(int id) {
        super(id);
    }

    @Override
    public void addChildren(ASTNode node) throws Exception {
        // Children are positional: the first must be an ASTLeaf holding the name, the second is
        // the list expression, and any later child replaces the body.
        if (this.variableName == null) {
            this.variableName = ((ASTLeaf) node).text;
            return;
        }
        if (this.listNode == null) {
            this.listNode = node;
            return;
        }
        this.codeblock = (EALCodeBlock) node;
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object lista = this.listNode.interpret(context);
        if (lista == null) {
            return null;
        }

        if (lista instanceof EALArray) {
            EALArray arreglo = (EALArray) lista;
            // The count is read once, so elements appended by the body are not visited; for three
            // elements the body runs for indices 0, 1 and 2.
            int c = arreglo.getCount();
            for (int i = 0; i < c; i++) {
                context.setVariable(this.variableName, arreglo.getElement(i));
                this.codeblock.interpret(context);
            }
        } else {
            // The variable stays set in the context after the loop ends.
            context.setVariable(this.variableName, lista);
            this.codeblock.interpret(context);
        }
        return null;
    }

}
