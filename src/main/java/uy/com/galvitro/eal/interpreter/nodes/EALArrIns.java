/*
 * Inserts a value into an array at an index and returns what addElementAt returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALArrIns extends EALFunctionCallBase{

	public EALArrIns(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		EALObjectArray array = (EALObjectArray) parameters[0];
		Object object = parameters[1];
		// The index comes third, after the value, and any Number is cut to int.
		int index = ((Number) parameters[2]).intValue();
				
		return array.addElementAt(index, object);
	}

}
