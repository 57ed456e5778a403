/*
 * Operations an interceptor uses to continue the chain, complete the operation, report success or
 * report an error.
 */
package uy.com.galvitro.eal.interpreter;

public interface EALCallbackContext {

	public void proceed(EALCallback successCallback) throws Exception;
	public void finish() throws Exception;
	public void success() throws Exception;
	public void exception(EALException e) throws Exception;
}
