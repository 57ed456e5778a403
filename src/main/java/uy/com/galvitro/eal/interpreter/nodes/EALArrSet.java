package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

/**
 * 
arrSet(array, index, el nuevo objeto)
Almacena en el array el objeto en la posición index.
 */
public class EALArrSet extends EALFunctionCallBase{

	public EALArrSet(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		EALObjectArray array = (EALObjectArray) parameters[0];
		int index = ((Number) parameters[1]).intValue();
		Object object = parameters[2];
		
		// Returns the stored object rather than the array, so arrSet can be used as a value.
		array.setElementAt(index, object);
		return object;
	}

}
