package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Clase que define la función strCat, función que sirve para concatenar varios string.
 */

public class EALStrCat extends EALFunctionCallBase{
	
	/**
	 * One buffer is shared by every call on this node. It is cleared before and after each use.
	 */
	StringBuffer strBuffer = new StringBuffer();
	
	public EALStrCat(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		String x; //Resultado de la función strCat.
		strBuffer.setLength(0);
		for(int i = 0, count = parameters.length; i < count; i++)
			strBuffer.append(parameters[i]);
		x = strBuffer.toString();
		strBuffer.setLength(0);
		return x;
	}
}
