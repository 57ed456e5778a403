/*
 * Evaluates a query call: the parser hands over a parameter node whose children are a class name,
 * an optional filter expression and an optional distinct flag. At run time the class name and flag
 * are evaluated, then passed with the filter tree to the shared database's query method, and that
 * result is returned.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDatabase;

public class EALFunctionQuery extends ASTTree {
    private ASTNode classNameNode;
    private ASTTree expressionNode;
    private ASTNode distinctNode;

    public EALFunctionQuery(int id) {
        super(id);
    }

    /**
     * Unpacks the parameter call by its child count: three children fill every field, two leave
     * the distinct flag null, and any other count keeps only the class name, so a one-argument
     * query has neither filter nor flag.
     */
    @Override
    public void addChildren(ASTNode node) throws Exception {
        EALParametersCall call = (EALParametersCall) node;
        switch (call.childCount) {
            case 3:
                this.classNameNode = call.childrenArray[0];
                this.expressionNode = (ASTTree) call.childrenArray[1];
                this.distinctNode = call.childrenArray[2];
                return;
            case 2:
                this.classNameNode = call.childrenArray[0];
                this.expressionNode = (ASTTree) call.childrenArray[1];
                this.distinctNode = null;
                return;
            default:
                this.classNameNode = call.childrenArray[0];
                this.expressionNode = null;
                this.distinctNode = null;
                return;
        }
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        EALDatabase db = DatabaseManager.db;
        String className = (String) this.classNameNode.interpret(context);
        ASTTree expNode = this.expressionNode;
        ASTNode distNode = this.distinctNode;
        // The filter tree goes to query unevaluated, and a missing distinct node counts as true,
        // so a two-argument query behaves like a three-argument one with true.
        return db.query(className, expNode, distNode == null || ((Boolean) distNode.interpret(context)).booleanValue(), context);
    }
}
