/*
 * Returns a new random UUID in its 36-character hyphenated text form; the arguments are never
 * evaluated.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.UUID;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrGuid extends EALFunctionCallBase {

	public EALStrGuid(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		UUID guid = UUID.randomUUID();
		return guid.toString();
	}	
}
