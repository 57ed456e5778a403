/*
 * Compares two child expressions numerically with strict greater-than and yields a Boolean.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGreaterThanComparison extends ASTTree
{
    public ASTNode expr1;
    public ASTNode expr2;

    public EALGreaterThanComparison(int id)
    {
        super(id);
    }

    /**
     * The first child added is the left operand, and each later child overwrites the right
     * operand.
     */
    public void addChildren(ASTNode child) throws Exception
    {
      if(expr1==null)
        expr1=child;
      else
        expr2=child;
    }

    public Object interpret(EALContext st) throws Exception
    {
      // Either side being null gives FALSE, and the right side is not evaluated when the left is
      // null. Both sides are widened to double, so Integer 3 against Double 2.5 compares 3.0 > 2.5
      // and yields TRUE. A non-Number throws ClassCastException.
      Object base=expr1.interpret(st);
      if(base==null)return Boolean.FALSE;
      Object limit=expr2.interpret(st);
      if(limit==null)return Boolean.FALSE;
      
      double vb=((Number)base).doubleValue();
      double vl=((Number)limit).doubleValue();
      return vb > vl ? Boolean.TRUE : Boolean.FALSE;
    }


}
