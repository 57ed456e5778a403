/*
 * Returns the element count of an array argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * arrLen(array). Retorna la cantidad de objetos 
 */

public class EALArrLen extends ASTTree{
	private ASTNode arrayNode;
	
	public EALArrLen(int id) {
		super(id);
	}
	

	@Override
	public void addChildren(ASTNode node) throws Exception {
		// Only the first parameter is kept, so any further arguments are never evaluated.
		arrayNode = ((EALParametersCall) node).childrenArray[0]; 
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		
		EALArray array = (EALArray) arrayNode.interpret(context);
		// A null array yields 0 instead of an exception.
		if (array == null) {
			return 0;
		}
		return array.getCount();
	}
}
