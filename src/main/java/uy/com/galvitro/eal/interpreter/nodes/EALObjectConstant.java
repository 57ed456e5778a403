/*
 * Builds an object literal from name-value children: each child gives an attribute name from its
 * first leaf and a value from interpreting its second child.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class EALObjectConstant extends ASTTree
{
	public EALObjectConstant(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		// A new object is made on each evaluation, so two runs of the same literal never share one
		// instance.
		EALObject obj = new EALObjectImpl();
		ASTTree nvp;
		String attrName;

		for (int i = 0; i < this.childCount; i++) {
			nvp = (ASTTree) this.children.getElement(i);
			attrName = ((ASTLeaf) nvp.getChildren(0)).text;
			obj.put(attrName, nvp.getChildren(1).interpret(ctx));
		}

		return obj;
	}
}
