package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALContextImpl;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

/**
 * arrFilter(array, objectCondition, objectName). 
 * Retorna el array de objetos que cumplen la condición.
 * Si objetName se declara, la referencia a objeto se hará escribiendo este nombre. 
 * Si no se declara, el nombre por defecto es 'obj'
 */
public class EALArrFilter extends ASTTree{
	private ASTNode array;
	private ASTTree conditionNode;
	private ASTNode nameObject;
	
	public EALArrFilter(int id) {
		super(id);
	}

	/**
	 * The array, condition and optional name are taken straight from the parameter list node. The
	 * condition is therefore evaluated per element, not once as an argument.
	 */
	@Override
	public void addChildren(ASTNode node) throws Exception {
		EALParametersCall params = (EALParametersCall) node;
		array = params.childrenArray[0];
		conditionNode = (ASTTree) params.childrenArray[1];
		if (params.getChildCount() > 2) {
			nameObject = params.childrenArray[2];
		}
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		EALArray array = (EALArray) this.array.interpret(context);
		String name;
		if (nameObject != null) {
			name = (String) nameObject.interpret(context);
		} else {
			name = "obj";
		}
		EALArray result = new EALObjectArray();
		// A callback condition, a literal or one held in a variable, is evaluated once first, then
		// invoked with each element as its only argument.
		Object callback = conditionNode instanceof EALCallback || conditionNode instanceof EALGetVariableValue
				? conditionNode.interpret(context) : null;
		if (callback instanceof EALCallback) {
			Object[] params = new Object[1];
			boolean value;
			for (int i = 0, n = array.getCount(); i < n; i++) {
				Object object = array.getElement(i);
				params[0] = object;
				// The condition must yield a Boolean. Null or any other type fails the cast.
				value = (Boolean) ((EALCallback) callback).invoke(params);
				if (value) {
					result.addElement(object);
				}
			}						
		} else {
			// Otherwise the condition is re-evaluated per element in a child context where the
			// element is bound to the chosen name, "obj" by default.
			EALContext filterContext = new EALContextImpl(context);
			for (int i = 0, n = array.getCount(); i < n; i++) {
				Object object = array.getElement(i);
				filterContext.setVariable(name, object);
				boolean value = (Boolean) conditionNode.interpret(filterContext);
				if (value) {
					result.addElement(object);
				}
			}
		}
		return result;
	}
}
