/*
 * Base of all syntax tree nodes. It stores an integer node type, and its default interpret always
 * throws, so a node is only evaluable if its subclass overrides interpret.
 */
package uy.com.galvitro.eal.interpreter;

public abstract class 
	ASTNode{

	protected int nodeType;

	protected ASTNode( int nodeType ) {
			this.nodeType = nodeType;
	}

	public int getType(){
		return this.nodeType;
	}

	public Object interpret(EALContext stackFrame) throws Exception{
		throw new Exception( "Falta implementar método interpret para nodo " + getType() + " (" + this.getClass().getName() + ")");
	}

	public void nodeEnd(){
		
	}

}
