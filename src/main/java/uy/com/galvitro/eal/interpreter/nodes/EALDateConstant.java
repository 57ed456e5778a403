/*
 * Date literal node. Its year, month and day are parsed from its leaf children when the tree is
 * built, and the date is returned on each evaluation.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateConstant extends ASTTree {

    public EALDate value = new EALDate();


    public EALDateConstant(int treeId) {
        super(treeId);
    }

    @Override
    public void addChildren(ASTNode t) {
        // Null fields mark parts not yet filled, so children are taken in year, month, day order
        // and any fourth child is ignored.
        if (value.year == null) {
            value.year = Integer.valueOf(((ASTLeaf)t).text);
        } else if (value.month == null) {
            value.month = Integer.valueOf(((ASTLeaf)t).text);
        } else if (value.day == null) {
            value.day = Integer.valueOf(((ASTLeaf)t).text);
        }

    }


    @Override
    public Object interpret(EALContext context) throws Exception {
        // The same EALDate instance is returned on every evaluation, so a change a caller makes to
        // it stays in the literal.
        return this.value;
    }

}
