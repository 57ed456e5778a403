/*
 * Reports a value's type name and its original type name as strings.
 */
package uy.com.galvitro.eal.interop;

public interface IEALType {

	public abstract String getTypeName();

	public abstract String getOriginalTypeName();
}
