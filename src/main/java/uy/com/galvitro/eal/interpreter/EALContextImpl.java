/*
 * Variable store backed by a Hashtable, where copies share the value objects and setting null
 * deletes a variable.
 */
package uy.com.galvitro.eal.interpreter;

import java.util.Enumeration;
import java.util.Hashtable;

public class EALContextImpl implements EALContext {
	
	private Hashtable memoria;
	
	public EALContextImpl ()
	{
		memoria = new Hashtable();
	}	
	public EALContextImpl(EALContext contextToCopy)
	{
		this();
		
		if (contextToCopy != null)			
			this.CopyFrom (contextToCopy);
		
	}
	
	/**
	 * Copies every entry by reference into this store, overwriting existing keys, so both stores
	 * then hold the same value objects. The argument is cast, so it must be an EALContextImpl.
	 */
	public void CopyFrom (EALContext contextToCopy)
	{

		Hashtable memoriaToCopy = ((EALContextImpl) contextToCopy).memoria;
		
		Enumeration keys = memoriaToCopy.keys();
		String llave;
		while (keys.hasMoreElements())
		{	
			llave = (String)keys.nextElement();
			this.memoria.put(llave,memoriaToCopy.get(llave) );
		}
		
	}
	
	public Object setVariable(String variableName, Object obj)
	{
		// Hashtable cannot hold null values, so a null value removes the entry instead, and the
		// call returns null.
		if (obj == null)
		{
			try
			{
				memoria.remove(variableName);
			}
			catch(Exception e)
			{
				
			} 
			return null;
		}
		else
			memoria.put(variableName, obj);
		
		// Returns the value just stored.
		return obj;
		
	}
	
	public Object getVariable (String variableName)
	{
		return memoria.get(variableName);
	}
	

}
