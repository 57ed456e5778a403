/*
 * Element list that also reports the name of its hash algorithm.
 */
package uy.com.galvitro.eal.interop;

public  interface IEALHash extends EALArray {

	public abstract String getHashAlgorithm();
	

}
