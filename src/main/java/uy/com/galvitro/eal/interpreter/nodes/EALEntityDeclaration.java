/*
 * Collects an entity declaration: class name, table name, optional database name, optional filter
 * expression, and its attribute declarations, kept both in order and by name. nodeEnd must run
 * after all children to default the table name and set create_table.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Hashtable;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALEntityDeclaration extends ASTTree {
	public String className;
	public String tableName;
	public String databaseName = null;
	public boolean create_table = false;
	public EALArray attributes = new EALObjectArray();
	public Hashtable attributesMap = new Hashtable();//This table is used to store the same attributes that are in the attributes list, 
													//but with the attributeName as key to optimize the search of the attributes.
	public int identifierCount = 0;
	public Object discriminatorValue;
	public Object filterExpression;
	
	
	public EALEntityDeclaration(int i) {
		super(i);
	}

	public void addChildren(ASTNode n) {   
		int nodeType = n.getType();
		if(nodeType == ASTInterpreter.EAL_IDENTIFIER) {
			if(className == null) {
				className = ((EALIdentifier) n).identifier; 
			} else
				tableName = ((EALIdentifier) n).identifier;
		} else if(nodeType == ASTInterpreter.EAL_FILTER_ENTITY_EXPR) {
			// Keeps the filter's expression node itself, uninterpreted.
			filterExpression = ((ASTTree) n).getChildren(0);
		}
		if(nodeType == ASTInterpreter.EAL_ENTITY_ATTRIBUTE_DECLARATION) {
			EALEntityAttributeDeclaration atd = (EALEntityAttributeDeclaration) n;
			if(atd.isIdentifier)
				identifierCount++;
			attributes.addElement(atd);
			attributesMap.put(atd.attributeName, atd);
		} else if(nodeType == ASTInterpreter.EAL_STRINGCONSTANT) { // Database name
			databaseName = ((EALStringConstant) n).value;
		}
	}
	
	public void nodeEnd() {
		if(tableName == null)
			tableName = className;
			
		// Table creation is requested only when a database name was given.
		create_table = (databaseName != null);
	}

	/**
	 * Linear scan by exact, case-sensitive name. With duplicate names it returns the first, while
	 * attributesMap holds the last.
	 */
	public Object getAttributeDeclaration(String aName) {
		EALEntityAttributeDeclaration atd;
		int cc = attributes.getCount();
		for(int i = 0; i < cc; i++){
			atd = (EALEntityAttributeDeclaration) attributes.getElement(i);
			if(atd.attributeName.compareTo(aName) == 0)
				return atd;
		}
		return null;
	}
}
