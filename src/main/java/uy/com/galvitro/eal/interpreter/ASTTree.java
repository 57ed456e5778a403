/*
 * Syntax tree node with an ordered list of child nodes. The list is created on the first added
 * child, and a separate counter tracks how many children have been added.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;

public class ASTTree extends ASTNode {

	protected EALArray children;
	protected int childCount = 0;
	
	public ASTTree(int nodeType) {
		super(nodeType);
	}

	public void addChildren(ASTNode newChild) throws Exception {
		if ( this.children == null){
			this.children = new EALObjectArray();
		}
		this.children.addElement(newChild);
		this.childCount++;
	}

	/**
	 * Children are indexed from zero in the order they were added.
	 */
	public ASTNode getChildren(int index)
	{
		return (ASTNode) this.children.getElement(index);
	}
	
	public int getChildCount(){
		return this.childCount;
	}
}
