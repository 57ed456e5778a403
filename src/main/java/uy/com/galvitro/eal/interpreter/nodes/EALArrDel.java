package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

/**
 * arrDel(array, index).
 * Elimina del array el elemento ubicado en la posición 'index'.
 */
public class EALArrDel extends EALFunctionCallBase{

	public EALArrDel(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		// Needs at least two parameters: an EALObjectArray and a numeric index, truncated to int.
		// Returns whatever removeElementAt returns.
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		EALObjectArray array = (EALObjectArray) parameters[0];
		int index = ((Number) parameters[1]).intValue();
				
		return array.removeElementAt(index);
	}
}
