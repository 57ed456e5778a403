/*
 * Runs a SQL query through the shared database manager and returns the resulting array.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALSQLQUERY extends EALFunctionCallBase
{
	public EALSQLQUERY(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object[] parameters = (Object[]) this.parametersNode.interpret(ctx);
		EALArray result = null;

		// With one argument null is passed as the second string, with two both are passed, and any
		// other count returns null without querying.
		switch (parameters.length) {
			case 1:
				result = DatabaseManager.db.sqlQuery(((String) parameters[0]), null);
				break;

			case 2:
				result = DatabaseManager.db.sqlQuery(((String) parameters[0]), ((String) parameters[1]));
				break;
		}

		return result;
	}
}
