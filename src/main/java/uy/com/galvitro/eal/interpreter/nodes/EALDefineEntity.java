/*
 * Evaluates its first child to an argument array, then passes two strings and one further value to
 * the shared database manager's registerEntity, returning null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALDefineEntity extends ASTTree {

    public EALDefineEntity(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        // Only child 0 is evaluated, and it must produce an Object array with at least three
        // entries.
        Object[] args = (Object[]) this.getChildren(0).interpret(context);

        DatabaseManager.db.registerEntity((String) args[0], (String) args[1], args[2]);

        return null;
    }
}
