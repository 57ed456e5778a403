/*
 * Carries the data for creating an entity. The class name and constructor arguments are exposed as
 * properties. finish builds a new entity from the declaration found under that class name, copies
 * each argument in by key, and publishes the entity as "obj".
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;

public class EALNewInterceptorContext extends EALInterceptorContext {
	
	private String entityClassName;
	private EALObject mConstructorParameters;

	public EALNewInterceptorContext(String entityClassName, EALCallbackChain chain, EALCallback responseHandler, EALObject args) {
		super("NewInterceptorContext", chain, responseHandler, null);
		this.entityClassName = entityClassName;
		this.mConstructorParameters = args;
		put("className", entityClassName);
		put("args", this.mConstructorParameters);
	}

	@Override
	public void finish() throws Exception {

		final EALEntity entity = new EALEntity(DatabaseManager.db.getEntityDeclaration(entityClassName), true);

		// With null arguments the entity is published without any copied values.
		if (mConstructorParameters != null) {
			EALArray mParams = mConstructorParameters.keys();
			int count = mParams.getCount();
			for (int i = 0; i < count; i++) {
				String paramName = (String) mParams.getElement(i);
				Object param = mConstructorParameters.get(paramName);
				entity.put(paramName, param);
			}
		}
		
		put("obj", entity);
	}	

}
