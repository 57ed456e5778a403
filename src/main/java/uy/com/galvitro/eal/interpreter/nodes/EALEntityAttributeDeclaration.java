/*
 * Collects one attribute of an entity declaration from child nodes as the parser adds them. The
 * first identifier names the attribute and later identifiers name its columns. Type nodes set the
 * data type along with its size or referenced class, and constants give per-column null values.
 * nodeEnd must run after all children to fill columnNames.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALEntityAttributeDeclaration extends ASTTree {

	public String attributeName = null;
	/**
	 * Filled by nodeEnd, not by addChildren.
	 */
	public String[] columnNames =  null;
	/**
	 * One slot per column, filled in the order the constants arrive.
	 */
	public Object[] nullValues;
	public String[] inheritedAttributes = null;
	public int dataType = 0;
	public int presicion = 0;
	public int decimals = 0;
	public String entityClassName = null;
	public boolean isIdentifier= false;
	public boolean isDiscriminator= false;
	public Object defaultValue;
	public String relationTableName;
	private EALArray auxColumnNames;
	/**
	 * Next free slot in nullValues. It advances even when a value fails to interpret, so later
	 * values keep their column positions.
	 */
	private int auxNullValuesCount = 0;
	
	public EALEntityAttributeDeclaration(int i) {
		super(i);
	}

	public void addChildren(ASTNode n) {   
		int nodeType = n.getType();
		switch(nodeType) {
		case ASTInterpreter.EAL_IDENTIFIER:
			// First identifier is the attribute name, the following ones are column names
			if(attributeName == null) {
				attributeName = ((EALIdentifier) n).identifier;
			} else {
				if(auxColumnNames == null)
					auxColumnNames = new EALObjectArray();
				auxColumnNames.addElement(((EALIdentifier) n).identifier);
			}
			break;
		case ASTInterpreter.EAL_ENTITY_ATTRIBUTE_IDENTIFIER:
			isIdentifier = true;
			break;
		case ASTInterpreter.EAL_ENTITY_ATTRIBUTE_DISCRIMINATOR:
			isDiscriminator = true;
			break;
		case ASTInterpreter.EAL_BOOL_TYPE:
		case ASTInterpreter.EAL_DATE_TYPE:
		case ASTInterpreter.EAL_TIME_TYPE:
		case ASTInterpreter.EAL_INT_TYPE:
			dataType = nodeType;
			break;
		case ASTInterpreter.EAL_NUMERIC_TYPE:
			{
			// precision and decimals
			ASTTree dclt = (ASTTree) n;
			dataType = nodeType;
			// Precision and decimals come from the text of the type node's first two leaves;
			// children 10 and 2 give presicion 10 and decimals 2, and non-numeric text throws
			// NumberFormatException.
			presicion = Integer.parseInt(((ASTLeaf) dclt.getChildren(0)).text);
			decimals = Integer.parseInt(((ASTLeaf) dclt.getChildren(1)).text);
			}
			break;
		case ASTInterpreter.EAL_STRING_TYPE:
			// precision only
			{
			ASTTree dclt = (ASTTree) n;
			dataType = nodeType;
			presicion = Integer.parseInt(((ASTLeaf) dclt.getChildren(0)).text);
			}
			break;
		case ASTInterpreter.EAL_ENTITY_TYPE:
			{
			// referenced class
			ASTTree srf = (ASTTree) n;
			dataType = nodeType;
			entityClassName = ((ASTLeaf) srf.getChildren(0)).text;
			}
			break;
		case ASTInterpreter.EAL_ENTITY_LIST_TYPE:
			{
			// referenced class and relation table
			ASTTree mrd = (ASTTree) n;
			dataType = nodeType;
			entityClassName = ((ASTLeaf) mrd.getChildren(0)).text;
			// The second leaf names the table that holds the relation.
			relationTableName = ((ASTLeaf) mrd.getChildren(1)).text;
			}
			break;
		case ASTInterpreter.EAL_ENTITY_CHILDREN_TYPE:
			{
			ASTTree mrd = (ASTTree) n;
			dataType = nodeType;
			entityClassName = ((ASTLeaf) mrd.getChildren(0)).text;
			}
			break;
		case ASTInterpreter.EAL_ENTITY_INHERITED_ATTRIBUTES:
			{
			ASTTree inh = (ASTTree) n;
			int inhc = inh.getChildCount();
			// An empty list leaves inheritedAttributes null rather than an empty array.
			if(inhc > 0) {
				inheritedAttributes = new String[inhc];
				for(int i = 0; i < inhc; i++){
					inheritedAttributes[i] = ((EALIdentifier) inh.getChildren(i)).identifier;
				}
			}
			}
			break;
		case ASTInterpreter.EAL_DEFAULT_VALUE:
			// Only the first default that interprets successfully is kept. A failing one leaves
			// null so that a later one can still be taken; the constant is interpreted without a
			// context.
			if(defaultValue == null) {
				try {
					defaultValue = ((ASTTree) n).getChildren(0).interpret(null);
				} catch (Exception e) {
				}
			}
			break;
		// Nulls
		case ASTInterpreter.EAL_DATECONSTANT:
		case ASTInterpreter.EAL_TIMECONSTANT:
		case ASTInterpreter.EAL_NUMERICCONSTANT:
		case ASTInterpreter.EAL_BOOLEANCONSTANT:
		case ASTInterpreter.EAL_INTEGERCONSTANT:
		case ASTInterpreter.EAL_STRINGCONSTANT:
		case ASTInterpreter.EAL_NULL:
			// The array is sized by the explicit column names, so those must already have been
			// added; without any, the attribute has its one column. Each null value fills the next
			// slot in column order.
			if(nullValues == null) {
				nullValues = new Object[auxColumnNames == null ? 1 : auxColumnNames.getCount()];
			}
			try {
				// A value past the last slot throws ArrayIndexOutOfBoundsException, which the
				// catch swallows, so extra values are dropped.
				nullValues[auxNullValuesCount++] = n.interpret(null);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With no explicit columns the attribute maps to one column named after itself. Otherwise only
	 * the explicit names are columns, so price with P1 and P2 gives [P1, P2].
	 */
	public void nodeEnd() {
		if(auxColumnNames == null)
			columnNames = new String[] {attributeName};
		else {
			columnNames = new String[auxColumnNames.getCount()];
			auxColumnNames.toArray(columnNames);
		}
	}

}
