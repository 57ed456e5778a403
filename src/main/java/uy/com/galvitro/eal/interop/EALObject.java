/*
 * Keyed property map contract for interpreter objects. It has a settable class name, lookups with
 * an optional default, float and double getters, and its keys and values returned as EALArray
 * lists.
 */
package uy.com.galvitro.eal.interop;

public interface EALObject extends IEALType{

	public abstract void setClassName(String className);

	public abstract int size();

	public abstract Object get(String keyName);

	public abstract Object get(String keyName, Object defaultValue);
	
	public abstract double getDouble(String keyName);

	public abstract float getFloat(String keyName);

	public abstract Object put(String keyName, Object value);

	public abstract Object remove(String variableName);

	public abstract boolean hasKey(String keyName);

	public abstract EALArray keys();

	public abstract EALArray values();



}
