/*
 * Interpreter object built from an entity declaration. It takes the declaration's class name,
 * sizes its storage by the declared attribute count, and carries flags for new and forced-new
 * state.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eaf.data.EALEntityOnDemand;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityDeclaration;

public class EALEntity extends EALObjectImpl {
	
	public EALEntityDeclaration entityDecl;
	
	public boolean isNew;
	
	public boolean forceNew;
	
	
	public EALEntity(EALEntityDeclaration entityDecl, boolean isNew) {
		super(entityDecl.className, entityDecl.attributes.getCount());
		this.entityDecl = entityDecl;
		this.isNew = isNew;
		this.forceNew = false;
	}
	
	/**
	 * An EALEntityOnDemand value whose isNull is true is returned as null, so callers see it the
	 * same as an absent value.
	 */
	public Object get(String name)
	{
		Object value = super.get(name);
		if (value instanceof EALEntityOnDemand && ((EALEntityOnDemand)value).isNull())
		{
			value = null;
		}
		
		return value;
	}
	
}
