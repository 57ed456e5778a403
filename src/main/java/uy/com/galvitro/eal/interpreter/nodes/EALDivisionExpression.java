/*
 * Divides two child expressions as doubles, so 7 / 2 yields 3.5; the first child added is the
 * dividend.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALDivisionExpression extends ASTTree {
	public ASTNode expr1;
	public ASTNode expr2;
	
	public EALDivisionExpression(int t) {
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
		// Both values must be Numbers, and a zero divisor gives Infinity or NaN rather than an
		// exception.
		return (((Number) value1).doubleValue() / ((Number) value2).doubleValue());
	}


}
