/*
 * Interpreter object with class name "EALCertificate" that stores a public and a private key given
 * at construction. Its getters return the stored keys as they were passed in.
 */
package uy.com.galvitro.eal.interpreter;

import java.security.PrivateKey;
import java.security.PublicKey;

import uy.com.galvitro.eal.interop.IEALCertificate;

public class EALCertificateImpl extends EALObjectImpl implements IEALCertificate {
	
	private PublicKey mPublicKey;
	private PrivateKey mPrivateKey;
		
	public EALCertificateImpl(PublicKey p_publicKey, PrivateKey p_privateKey) {
		
		super("EALCertificate");
		mPublicKey = p_publicKey;
		mPrivateKey = p_privateKey;
	}
	
	public  PrivateKey getPrivateKey()
	{
		return mPrivateKey;
	}

	public  PublicKey getPublicKey() 	
	{
		return mPublicKey;
	}

}
