/*
 * Holds a sequence of statements run in order. The block can run inline, or as a function body:
 * its parameters are bound into the context before it runs, and a return statement ends execution
 * early through an exception.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALCodeBlock extends ASTTree {
	private ASTNode[] childrenArray;


    public EALCodeBlock(int treeId) {
        super(treeId);
    }

	@Override
	public void nodeEnd() {
		// The array is filled once parsing of the block ends. An empty block leaves it null, and
		// interpret then loops zero times.
		if (childCount>0) {
			childrenArray = new ASTNode[childCount];
			children.toArray(childrenArray);
		}
	}

    @Override
    public Object interpret(EALContext context) throws Exception {

        for (int i = 0; i < childCount; i++)
        {
            childrenArray[i].interpret(context);
        }

        return null;
    }

    public Object interpretAsFunction(EALContext context, EALParametersDeclaration parameterDeclarations, Object[] parameters) throws Exception {

        int i, count, start;

        String[] identifiers = parameterDeclarations.identifiers;

        if (identifiers != null) {

            count = identifiers.length;

            start = 0;

            // With no argument array, every declared parameter is explicitly set to null.
            if (parameters == null) {

                for (i = start; i < count; i++) {
                    context.setVariable(identifiers[i], null);
                }

            } else {

                // Extra arguments are ignored, and missing ones are not bound at all. Identifiers
                // a, b, c with arguments [1, 2] set a=1 and b=2 and leave c unset.
                if (parameters.length < count) {
                    count = parameters.length;
                }

                for (i = start; i < count; i++) {
                    context.setVariable(identifiers[i], parameters[i]);
                }

            }

        }

        try {

            return interpret(context);

        } catch (EALReturnException rex) {
            return rex.getReturnData();
        }

    }

    public Object interpretAsFunction(EALContext context) throws Exception {
        try {
            return interpret(context);
        } catch (EALReturnException rex) {
            return rex.getReturnData();
        }
    }

}
