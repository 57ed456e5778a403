package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class EALEventRaise extends EALFunctionCallBase {

	public EALEventRaise(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		return raise((String) paramsVals[0], paramsVals[1]); 
	}

	/**
	 * Callbacks share the returned event object, so changes they make to "cancel" are visible to
	 * the caller.
	 */
	public static Object raise(String catchName, Object param) throws Exception {
		AndroidTools.LogD("Raise event " + catchName);
		EALObject raiseEvent = new EALObjectImpl();
		raiseEvent.put("param", param); // Objeto con el parametro
		raiseEvent.put("cancel", Boolean.FALSE);
		Hashtable registered_callbacks = EALEventStartCapture.getCapturedEvents(catchName);
		// With no listeners, the event returns with "cancel" still FALSE.
		if(registered_callbacks == null)
			return raiseEvent;
		// Invoke every callback registered for the event
		Object[] params = {raiseEvent};
		// Hashtable order is unspecified, so callbacks run in no fixed order. An exception from
		// one stops the rest and propagates. A copy is walked, so a callback may end a capture.
		Collection calllbacks = new java.util.ArrayList(registered_callbacks.values());
		Iterator itr = calllbacks.iterator();
	    while (itr.hasNext()) {
			EALCallback ecb = ((EALCallback) itr.next());
		    ecb.invoke(params);
	    }
		return raiseEvent;
	}


}
