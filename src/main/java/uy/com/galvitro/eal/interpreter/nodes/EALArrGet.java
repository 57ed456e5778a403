/*
 * Returns the element at a given index of an array argument. Any Number index is cut to int.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * arrGet(array, index). Retorna el objeto ubicado en la posición 'index' del array
 */
public class EALArrGet extends EALFunctionCallBase{

	public EALArrGet(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		EALArray array = (EALArray) parameters[0];
		int index = ((Number) parameters[1]).intValue();
		// Any failure from getElement, such as an index out of range, is printed and then rethrown
		// unchanged.
		try {
			Object object = array.getElement(index);
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
