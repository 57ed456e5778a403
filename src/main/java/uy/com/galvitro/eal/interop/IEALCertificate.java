/*
 * Keyed interpreter object that also carries a public and private key.
 */
package uy.com.galvitro.eal.interop;

import java.security.PrivateKey;
import java.security.PublicKey;

public interface IEALCertificate extends EALObject {
	
	public  PrivateKey getPrivateKey(); 
	
	public  PublicKey getPublicKey();

}
