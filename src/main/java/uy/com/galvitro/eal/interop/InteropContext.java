/*
 * Gives interop code the host's main activity as a plain Object.
 */
package uy.com.galvitro.eal.interop;

public interface InteropContext {
	public Object getMainActivity();
}
