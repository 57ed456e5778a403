/*
 * Holds one interceptor's id, optional attribute name and callback. EALInterceptorAttach sets
 * these directly; otherwise they come from parse-tree children.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;

public class EALInterceptorNode extends ASTTree {
	public String id;
	public String attributeName;
	public EALCallback callback;

	public EALInterceptorNode(int t) {
		super(t);
	}

	/**
	 * The first child becomes the id. A child of callback type sets the callback. Only the first
	 * remaining leaf sets the attribute name; later ones are ignored.
	 */
	public void addChildren(ASTNode t) {
		if (id == null)
			id = ((ASTLeaf) t).text;
		else if (t.getType() == ASTInterpreter.EAL_CALLBACK)
			this.callback = (EALCallback) t;
		else
			if (this.attributeName==null)
				attributeName = ((ASTLeaf) t).text;
	}

}
