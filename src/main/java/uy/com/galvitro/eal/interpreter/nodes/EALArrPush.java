/*
 * Pushes a value onto an array argument and returns the value that was pushed.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * arrPush(array, object, arrayEnObjeto)
 */
public class EALArrPush extends EALFunctionCallBase{
	
	public EALArrPush(int id) {
		super(id);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		EALArray array = (EALArray) parameters[0];
		// Flattening is the default: pushing [1, 2] onto [0] gives [0, 1, 2]. A false third
		// argument adds [1, 2] as one element.
		boolean appendArrayElements = true;
		if (parameters.length >= 3) {
			appendArrayElements = (Boolean) parameters[2];
		}
		
		Object object = parameters[1];
		// A null value adds nothing, and null is returned.
		if (object != null) {
			if (object instanceof EALArray && appendArrayElements) {
				EALArray objectArray = (EALArray) object; 
				for (int i = 0, n = objectArray.getCount(); i < n; i++) {
					array.addElement(objectArray.getElement(i));
				}					
			} else {
				array.addElement(object);
			}
		}
		
		return object;
	}
	
}
