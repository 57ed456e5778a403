/*
 * Base for builtin call nodes: addChildren stores the single child, which must be an
 * EALParametersCall, and subclasses evaluate it into an Object[] of arguments.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;

public abstract class EALFunctionCallBase extends ASTTree {

    protected EALParametersCall parametersNode;

    public EALFunctionCallBase(int id) {
        super(id);
    }

    @Override
    public void addChildren(ASTNode node) throws Exception {
        // A later call replaces the stored node; the find nodes call this first and then read its
        // first child.
        this.parametersNode = (EALParametersCall) node;
    }

}
