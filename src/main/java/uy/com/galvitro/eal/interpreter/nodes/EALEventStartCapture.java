/*
 * Keeps a static registry of event captures in which each event name maps to a table from callback
 * key to callback. interpret adds or replaces entries, getCapturedEvents returns an event's table,
 * and endCapture removes one key. The registry is created on first registration.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Hashtable;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALEventStartCapture extends EALFunctionCallBase {

	/**
	 * Null until the first registration, which is why both static readers check it first.
	 */
	private static Hashtable application_events = null;
	
	public EALEventStartCapture(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		
		if(EALEventStartCapture.application_events == null)
			EALEventStartCapture.application_events = new Hashtable();

		String captureName = (String) paramsVals[0];
		
		// The key argument must be non-null here, and Hashtable.put below also throws on a null
		// key or callback.
		AndroidTools.LogD("EvtStartCapture by " +  captureName + " " + paramsVals[1].toString());
		
		Hashtable ht_proc_events;
		if(EALEventStartCapture.application_events.containsKey(captureName)) {
			ht_proc_events = (Hashtable) EALEventStartCapture.application_events.get(captureName);
		} else {
			ht_proc_events = new Hashtable();
			EALEventStartCapture.application_events.put(captureName, ht_proc_events);
		}
		// Registering an existing key for the same event replaces its callback, so each key holds
		// at most one callback per event.
		ht_proc_events.put(paramsVals[1], paramsVals[2]);
		return null;
	}
	
	/**
	 * Returns the list of callbacks registered for some event
	 */
	public static Hashtable getCapturedEvents(String catchName){
		if(EALEventStartCapture.application_events == null)
			return null; //La aplicacion no registro ningun evento
		if(!EALEventStartCapture.application_events.containsKey(catchName))
			return null; //No hay registro de ese evento
		// Returns the live table, not a copy, so later captures and removals show through it.
		return (Hashtable) EALEventStartCapture.application_events.get(catchName);
	}

	/**
	 * Stop capture event
	 */
	public static void endCapture(String catchName, String callbackName){
		if(EALEventStartCapture.application_events == null)
			return; //La aplicacion no registro ningun evento
		if(!EALEventStartCapture.application_events.containsKey(catchName))
			return; //No hay registro de ese evento
		Hashtable ht_proc_events = (Hashtable) EALEventStartCapture.application_events.get(catchName);
		if(ht_proc_events.containsKey(callbackName))
			ht_proc_events.remove(callbackName);
	}

}
