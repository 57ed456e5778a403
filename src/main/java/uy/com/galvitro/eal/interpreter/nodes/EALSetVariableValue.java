/*
 * Assigns the result of an expression to a named variable in the current context and returns what
 * setVariable returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALSetVariableValue extends ASTTree {
	private String variableName;
	private ASTNode variableValue;

	public EALSetVariableValue(int num) {
		super(num);
	}
	
	/**
	 * The first child must be a leaf and supplies the variable name. Every later child replaces
	 * the value expression.
	 */
	public void addChildren(ASTNode vraiable) throws Exception{	
		if(this.variableName == null)
			this.variableName = ((ASTLeaf)vraiable).text;
		else
			this.variableValue = vraiable;
	}	
	
	public Object interpret(EALContext context) throws Exception {
		
		try{
			return context.setVariable(variableName, variableValue.interpret(context));
		} catch (EALException e) {
			throw e;
		}
			
		catch(Exception ex){
			throw new RuntimeException(String.format("Error al asignar valor a la variable %s : %s",variableName,ex.toString()));
		}
	}
}
