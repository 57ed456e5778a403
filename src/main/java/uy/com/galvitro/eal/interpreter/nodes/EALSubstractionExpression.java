/*
 * Evaluates left minus right over two child expressions. Children arrive in order: the first fills
 * expr1 and every later one overwrites expr2. If either result is a Double, the subtraction is
 * done in BigDecimal and returned as a Double; otherwise both values are cut to int.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.math.BigDecimal;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Expresión aritmética de substracción
 */
public class EALSubstractionExpression extends ASTTree {

    public EALSubstractionExpression(int t) {
        super(t);
    }

    public ASTNode expr1;
    public ASTNode expr2;

    public void addChildren(ASTNode child) throws Exception {
        if (expr1 == null) {
            expr1 = child;
        } else
            expr2 = child;
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object obj1 = null;
        Object obj2 = null;

        obj1 = expr1.interpret(ctx);
        obj2 = expr2.interpret(ctx);

        // BigDecimal built from the decimal text avoids binary rounding: 0.3 - 0.1 yields exactly
        // 0.2 rather than 0.19999999999999998. A value printing as NaN or Infinity makes the
        // BigDecimal constructor throw NumberFormatException.
        if ((obj1 instanceof Double) || (obj2 instanceof Double)){
            BigDecimal result;
            result = new BigDecimal(obj1.toString()).subtract(new BigDecimal(obj2.toString()));
            //Si usamos un BigDecimal, el resultado final lo devolvemos como Double
            return result.doubleValue();
        }
        else {
            // Neither side is a Double here, so both are cast to Number and truncated to int; the
            // int subtraction wraps on overflow.
            return ((Number)obj1).intValue() - ((Number)obj2).intValue();
        }
    }
}
