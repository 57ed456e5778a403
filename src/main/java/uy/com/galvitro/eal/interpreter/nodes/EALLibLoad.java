/*
 * Script function that loads the library named by its first argument and returns whatever
 * ASTInterpreter.loadLibrary returns.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALLibLoad extends EALFunctionCallBase {

	public EALLibLoad(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		try {
			// The entity-declaration override is on only while the load runs. The finally block
			// turns it off whether the load returns or throws, and any exception still reaches the
			// caller.
			DatabaseManager.db.overrideEntityDeclaration(true);
			return ASTInterpreter.loadLibrary((String) parms[0]);
		} catch (Exception e){
			throw e;
		} finally {
			DatabaseManager.db.overrideEntityDeclaration(false);
		}

	}

}
