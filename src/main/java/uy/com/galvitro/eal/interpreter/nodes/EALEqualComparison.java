/*
 * Compares two child expressions for equality and yields a Boolean; the first child added is the
 * left side.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALEqualComparison extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;
	
	public EALEqualComparison(int t) {
		super(t);
	}

	public void addChildren(ASTNode n) throws Exception {   
		if(expr1 == null)
			expr1 = n;
		else
			expr2 = n;
		
	}
	
	public Object interpret(EALContext execContext) throws Exception {
		Object value1;
		Object value2;
		value1 = expr1.interpret(execContext);
		value2 = expr2.interpret(execContext);
		// Null equals only null; otherwise Object.equals decides, so Integer 1 and Double 1.0
		// compare unequal.
		if(value1 == null) {
			if(value2 == null)
				return Boolean.TRUE;
			return Boolean.FALSE;
		} else if(value1.equals(value2))
			return Boolean.TRUE;
		return Boolean.FALSE;
	}


}
