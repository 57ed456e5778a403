/*
 * Memory buffer with class name "EALHash" that also remembers the hash algorithm name it was built
 * with.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.IEALHash;

public class EALHashImpl extends EALMemoryBuffer implements IEALHash {

	private String mAlgorithm;
	
	public EALHashImpl(String p_algorithm)
	{
		super("EALHash");
		
		mAlgorithm = p_algorithm;
	}

	@Override
	public String getHashAlgorithm() {
		return mAlgorithm;
	}

}
