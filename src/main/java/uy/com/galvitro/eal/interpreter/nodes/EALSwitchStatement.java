/*
 * Runs a switch statement over parse-tree children. During parsing, addChildren takes the first
 * node as the switch expression, a default-case node's first child as the default block, and each
 * other node's two children as a case value and its block, buffered in lists. nodeEnd must run
 * after the last child to copy the buffers into arrays. interpret evaluates the switch value, then
 * the case values in order, runs only the first block whose value matches, with no fall-through,
 * and otherwise runs the default block if one exists.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALSwitchStatement extends ASTTree {

    private ASTNode[] case_expressions;
    private ASTNode[] case_codeblocks;
    private ASTNode case_expression = null;
    private ASTNode default_case = null;
    private int case_count = 0;
    /**
     * These buffers are set to null in nodeEnd, so a case added after nodeEnd would throw
     * NullPointerException.
     */
    private EALArray aux_expressions = new EALObjectArray();
    private EALArray aux_codeblocks = new EALObjectArray();

    public EALSwitchStatement(int t) {
        super(t);
    }

    public void addChildren(ASTNode node) {
        if (case_expression == null) {
            case_expression = node;
        } else if (node.getType() == ASTInterpreter.EAL_SWITCH_DEFAULT_CASE) { // nodo del caso default
            // A later default node replaces an earlier one, so only the last default block runs.
            default_case = ((ASTTree) node).getChildren(0);
        } else {
            case_count++;
            aux_expressions.addElement(((ASTTree) node).getChildren(0));
            aux_codeblocks.addElement(((ASTTree) node).getChildren(1));
        }
    }

    public void nodeEnd() {
        // With no cases the arrays stay null, which is harmless because interpret's loop runs
        // case_count, here zero, times.
        if (case_count > 0) {
            case_expressions = new ASTNode[case_count];
            aux_expressions.toArray(case_expressions);
            case_codeblocks = new ASTNode[case_count];
            aux_codeblocks.toArray(case_codeblocks);
        }
        //Permitir liberar estos buffers luego del parsing, con el GarbageCollector
        aux_expressions = null;
        aux_codeblocks = null;
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object switch_value = case_expression.interpret(ctx);
        for (int i = 0; i < case_count; i++) {
            // Case values are evaluated lazily and only until the first match, so side effects in
            // later case expressions do not happen.
            Object case_value = case_expressions[i].interpret(ctx);
            // equals compares boxed types, so an Integer 1 does not match a Double 1.0; a null
            // switch value throws NullPointerException here.
            if (switch_value.equals(case_value)) {
                case_codeblocks[i].interpret(ctx);
                return null;
            }
        }
        if (default_case != null)
            default_case.interpret(ctx);
        return null;
    }
}
