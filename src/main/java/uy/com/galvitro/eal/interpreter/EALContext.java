/*
 * Named variable store with get and set by name.
 */
package uy.com.galvitro.eal.interpreter;

public interface EALContext {

	public abstract Object getVariable(String variableName);

	public abstract Object setVariable(String variableName, Object value);

}
