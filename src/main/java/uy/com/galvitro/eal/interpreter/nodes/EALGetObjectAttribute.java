/*
 * Reads a named attribute from the object an expression yields. The parser feeds children in
 * order: the first becomes the object expression, and the next is a leaf whose text is the
 * attribute name.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALGetObjectAttribute extends ASTTree
{
  public ASTTree objectExpression;
  public String attributeName;

  public EALGetObjectAttribute(int id)
  {
    super(id);
  }

  public void addChildren(ASTNode child) throws Exception
  {
    // The first child is cast to ASTTree, so it must be a tree node. Each later child is cast to
    // ASTLeaf and only its text is kept, with a later name replacing an earlier one.
    if(objectExpression==null)objectExpression=(ASTTree)child; else attributeName=((ASTLeaf)child).text;
  }

  public Object interpret(EALContext st) throws Exception
  {
    try
    {
      // A null object makes eobj.get throw NullPointerException, which becomes an EALException
      // naming the attribute. An NPE raised inside the expression itself gets the same message. A
      // result that is not an EALObject throws ClassCastException, which passes through unchanged.
      EALObject eobj=(EALObject)objectExpression.interpret(st);
      return eobj.get(attributeName);
    }catch(NullPointerException npe)
    {
      throw new EALException("Error al obtener el atributo '"+attributeName+"', el objeto es nulo.");
    }catch(Exception e)
    {
      throw e;
    }
  }
}
