/*
 * Interpreter call that stops a capture, passing the event name and the callback key from its
 * first two arguments to EALEventStartCapture.endCapture.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALEventEndCapture extends EALFunctionCallBase {

	public EALEventEndCapture(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		EALEventStartCapture.endCapture((String) paramsVals[0], (String) paramsVals[1]); 
		return null;
	}

}
