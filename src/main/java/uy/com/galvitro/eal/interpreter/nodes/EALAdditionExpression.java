/*
 * Adds the values of two child expressions, treating null as zero. addChildren fills expr1 first
 * and then expr2 with any later child, and interpret evaluates both before combining them.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.math.BigDecimal;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALAdditionExpression extends ASTTree{
	public ASTNode expr1;
	public ASTNode expr2;
	
	public EALAdditionExpression(int id) {
		super(id);
	}

	@Override
	public void addChildren(ASTNode node) throws Exception {
		if (expr1 == null) {
			expr1 = node;
		} else{
			expr2 = node;
		}
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object expr1Obj = expr1.interpret(context);
		Object expr2Obj = expr2.interpret(context);
		
		if (expr1Obj == null) {
			expr1Obj = 0;
		}
		
		if (expr2Obj == null) {
			expr2Obj = 0;
		}
		
		// If either side is a Double, both go through BigDecimal from their string forms, so 0.1 +
		// 0.2 gives 0.3 rather than 0.30000000000000004.
		if (expr1Obj instanceof Double || expr2Obj instanceof Double) {
			// Lo dejamos en full precision
			BigDecimal bigDecimal1 = new BigDecimal (expr1Obj.toString());
			BigDecimal bigDecimal2 = new BigDecimal (expr2Obj.toString());
			bigDecimal1 = bigDecimal1.add(bigDecimal2);
			// Es deseable que retorne un double en estos casos
			return bigDecimal1.doubleValue();
		} else {
			// Otherwise both are cut to int, so 2.5f + 1 gives 3, and a non-Number operand such as
			// a String throws ClassCastException.
			return ((Number) expr1Obj).intValue() + ((Number) expr2Obj).intValue();
		}
	}

}
