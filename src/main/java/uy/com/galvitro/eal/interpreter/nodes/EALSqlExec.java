/*
 * Runs one SQL statement through the shared database manager and evaluates to null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALSqlExec extends EALFunctionCallBase {
	
	public EALSqlExec(int num){
		super(num);
	}
	
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[])parametersNode.interpret(context);
		String sql = (String)parameters[0];
		// The drop test runs before the argument count check and matches anywhere in the
		// lowercased text, so a statement naming a column such as dropped is also refused.
		if(sql.toLowerCase().contains("drop")){
			throw new EALException("You don't have permission for do this in 'sqlExec'");
		}else{
			if(parameters.length != 1)
				throw new EALException("Incorrect parameters in function 'sqlExec'");
			DatabaseManager.db.sqlExec(sql);
		}
		return null;
	}
}
