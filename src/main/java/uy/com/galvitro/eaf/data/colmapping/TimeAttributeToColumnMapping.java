/*
 * Copies a time-valued entity attribute into a database column as one integer, hours times 100
 * plus minutes, and renders the same value as SQL text or plain text.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;

public class TimeAttributeToColumnMapping implements AttributeToColumnMapping {

	private String attributeName;
	private String columnName;
	
	public TimeAttributeToColumnMapping(String attributeName, String columnName)
	{
		
		this.attributeName = attributeName;
				
		this.columnName = columnName;
	}
	
	@Override
	public void map(EALEntity entity, ContentValues values) {
		
		// An absent value falls back to the attribute's declared default; if both are null, no
		// column is put, so the key is left out of the ContentValues.
		Object value = entity.get(attributeName);
		EALEntityAttributeDeclaration decl = (EALEntityAttributeDeclaration) entity.entityDecl
				.getAttributeDeclaration(attributeName);
		if (value == null && decl.defaultValue != null)
			value = decl.defaultValue;
		if (value != null) {
			// For 9:05 the stored integer is 9*100+5 = 905; 23:59 gives 2359.
			EALTime val = (EALTime) value;
			// stored as HHMM
			values.put(columnName, (val.hours.intValue() * 100) + (val.minutes.intValue()));
		}

	}

	@Override
	public String toSQL(EALEntity entity) {
		// Unlike map, no declared default is consulted, so the attribute itself must hold an
		// EALTime.
		EALTime val = (EALTime) entity.get(attributeName);
		return Integer.toString(val.hours.intValue() * 100 + val.minutes.intValue());
	}

	@Override
	public String toString(EALEntity entity) {
		return entity.get(attributeName).toString();
	}

}
