/*
 * Implements a script object as a type name plus a Hashtable of named properties. Because
 * Hashtable rejects null values, put treats null as removal, so an absent key and a null value
 * mean the same thing to get, hasKey and keys. The first rename through setClassName keeps the
 * earlier name as the original type name.
 */
package uy.com.galvitro.eal.interpreter;

import java.util.Enumeration;
import java.util.Hashtable;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;

public class EALObjectImpl implements EALObject {

	private String className;
	private String mOriginalClassName;

	protected Hashtable object_state;

	public EALObjectImpl() {
		className = "Object";
		object_state = new Hashtable();
	}

	public EALObjectImpl(String className) {
		this.className = className;
		object_state = new Hashtable();
	}
	public EALObjectImpl(String className, int capacity) {
		this.className = className;
		object_state = new Hashtable(capacity);
	}

	public String getTypeName() {
		return className;
	}

	@Override
	public String getOriginalTypeName() {
		return mOriginalClassName == null ? className : mOriginalClassName;
	}

	/**
	 * Retorna el numero de propiedades que tiene el objeto.
	 */
	public int size() {
		return object_state.size();
	}

	@Override
	public Object remove(String name) {
		return object_state.remove(name);
	}

	@Override
	public Object put(String key, Object obj) {
		// Storing null deletes the key instead, since Hashtable cannot hold null.
		if (obj == null) {
			try {
				object_state.remove(key);
			} catch (Exception e) {
			}
		} else {
			object_state.put(key, obj);
		}
		return obj;
	}

	public Object get(String key) {
		return object_state.get(key);
	}

	public Object get(String key, Object initializer) {
		Object r = object_state.get(key);
		return (r == null) ? initializer : r;
	}

	public boolean hasKey(String key) {
		return object_state.containsKey(key);
	}

	protected void clear() {
		object_state.clear();
	}

	public EALArray keys() {
		EALArray r = new EALObjectArray(object_state.size());
		// Keys come in Hashtable enumeration order, not insertion order.
		final Enumeration keys = object_state.keys();
		while (keys.hasMoreElements()) {
			r.addElement(keys.nextElement());
		}
		return r;
	}

	@Override
	public EALArray values() {
		EALArray r = new EALObjectArray(object_state.size());
		final Enumeration keys = object_state.elements();
		while (keys.hasMoreElements()) {
			r.addElement(keys.nextElement());
		}
		return r;
	}

	@Override
	public void setClassName(String newClassName) {
		// Only the first rename is remembered: naming A, then B, then C leaves the original as A.
		if (mOriginalClassName == null) {
			mOriginalClassName = className;
		}
		className = newClassName;
	}
	
	@Override
	public double getDouble(String fmt) {
		// Throws if the key is absent or its value is not a Number.
		return ((Number) object_state.get(fmt)).doubleValue();
	}

	@Override
	public float getFloat(String fmt) {
		return ((Number) object_state.get(fmt)).floatValue();
	}
}
