package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;

public class EALDateTimeConstant extends ASTTree {

    public EALDateTimeConstant(int treeId) {
        super(treeId);

    }

    /**
     * Children are discarded, so this node holds no value.
     */
    @Override
    public void addChildren(ASTNode t) {
    }

}
