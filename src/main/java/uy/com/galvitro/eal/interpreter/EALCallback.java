/*
 * Callable that takes an argument array, optionally with an EALContext stack frame, and returns an
 * Object.
 */
package uy.com.galvitro.eal.interpreter;

public interface EALCallback {

	public Object invoke(EALContext stackFrame, Object[] parameters) throws Exception;

	public Object invokeInContext(EALContext stackFrame, Object[] parameters)
			throws Exception;

	public Object invoke(Object[] parameters) throws Exception;

}
