/*
 * Assigns a value to a named attribute of a script object. addChildren collects the object
 * expression, the attribute name and the value expression in that order. interpret evaluates the
 * object before the value and stores the result with put.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALSetObjectAttribute extends ASTTree {
	private String attributeName;
	private ASTNode objectExpression;
	private ASTNode valueExpression;

	public EALSetObjectAttribute(int num) {
		super(num);
	}

	/**
	 * Children fill slots in arrival order: first the object expression, then a leaf whose text is
	 * the attribute name, then the value. Any further child replaces the value expression.
	 */
	public void addChildren(ASTNode vraiable) throws Exception {
		if (objectExpression == null) {
			objectExpression = vraiable;
			return;
		}

		if (attributeName == null) {
			attributeName = ((ASTLeaf) vraiable).text;
			return;
		}

		valueExpression = vraiable;
	}

	public Object interpret(EALContext context) throws Exception {
		EALObject object = (EALObject) objectExpression.interpret(context);
		// When the object is null, the value expression is never evaluated.
		if (object == null) {
			throw new EALException("Error al establecer el atributo " + attributeName + ", el objeto es nulo.");
		}
		// Returns whatever put returns.
		return object.put(attributeName, valueExpression.interpret(context));
		
	}
}
