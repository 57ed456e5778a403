/*
 * Script function that registers an interceptor with ASTInterpreter and returns null. With exactly
 * two arguments, both strings go straight to attachInterceptor. With more, it builds an
 * EALInterceptorNode from an id, an entity name, an interceptor spec and a callback, and registers
 * that node under the entity name.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALInterceptorAttach extends EALFunctionCallBase {

	public EALInterceptorAttach(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		if (parms.length == 2) {
			ASTInterpreter.attachInterceptor((String) parms[0],
					(String) parms[1]);
		} else {
			// Arguments here are, in order: id, entity name, spec and callback. The entity name
			// (parms[1]) is the registration key.
			ASTInterpreter.attachInterceptor(
					(String) parms[1], 
					createInterceptor(context, (String) parms[0],
							(String) parms[1], (String) parms[2],
							(EALCallback) parms[3]));
		}
		return null;
	}

	private EALInterceptorNode createInterceptor(EALContext context,
			String id, String entityName, String interceptor,
			EALCallback callback) throws Exception {
		String attrName1 = null, attrName2 = null;
		// Splits at the first dot: "save.total" gives the event "save" and the attribute "total",
		// while "save" alone leaves the attribute null.
		int idx = interceptor.indexOf('.');
		if (idx == -1) {
			attrName1 = interceptor;
		} else {
			attrName1 = interceptor.substring(0, idx);
			attrName2 = interceptor.substring(idx + 1);
		}
		EALInterceptorNode interNode = null;

		// The event part picks the node type; names are matched case-sensitively, and an unknown
		// name throws before anything is registered.
		if (attrName1.equals("new"))
			interNode = new EALInterceptorNode(ASTInterpreter.EAL_NEW_INTERCEPTOR);
		else if (attrName1.equals("save"))
			interNode = new EALInterceptorNode(ASTInterpreter.EAL_SAVE_INTERCEPTOR);
		else if (attrName1.equals("delete"))
			interNode = new EALInterceptorNode(ASTInterpreter.EAL_DELETE_INTERCEPTOR);
		else if (attrName1.equals("addEntity"))
			interNode = new EALInterceptorNode(ASTInterpreter.EAL_ADDENTITY_INTERCEPTOR);
		else if (attrName1.equals("removeEntity"))
			interNode = new EALInterceptorNode(ASTInterpreter.EAL_REMOVEENTITY_INTERCEPTOR);
		else if (attrName1.equals("clearEntities"))
			interNode = new EALInterceptorNode(ASTInterpreter.EAL_CLEARENTITIES_INTERCEPTOR);
		else {
			throw new Exception("Interceptor " + attrName1
					+ " no reconocido.");
		}
		interNode.id = id;
		interNode.callback = callback;
		interNode.attributeName = attrName2;
		return interNode;
	}

}
