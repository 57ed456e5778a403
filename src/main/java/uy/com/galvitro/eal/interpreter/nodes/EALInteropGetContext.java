/*
 * Script function that returns one InteropContextImpl, shared by all nodes.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.InteropContext;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.InteropContextImpl;

public class EALInteropGetContext extends EALFunctionCallBase {

	private static InteropContext mInteropContext;
	public EALInteropGetContext(int t) {
		super(t);
	}
	
	public Object interpret(EALContext context) throws Exception {
		// Created on the first call; every later call, from any node, gets that same instance.
		if (mInteropContext==null)
			mInteropContext=new InteropContextImpl();
		return mInteropContext;
	}

}
