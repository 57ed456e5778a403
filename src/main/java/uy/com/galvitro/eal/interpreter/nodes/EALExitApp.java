/*
 * Interpreter call that evaluates no arguments, asks UIManager to exit the application and returns
 * null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALExitApp extends EALFunctionCallBase {

	public EALExitApp(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		
		UIManager.exitApplication();
		return null;
	}
}
