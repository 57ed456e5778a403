/*
 * Writes an attribute to a text column. map falls back to the declared default when the value is
 * null and omits the column when both are null. toSQL and toString return the current value's
 * toString with no fallback.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;

public class StringAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;
    private String attributeName;

    public StringAttributeToColumnMapping(String attributeName, String colName) {
        this.attributeName = attributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object value = entity.get(this.attributeName);
        EALEntityAttributeDeclaration attr = (EALEntityAttributeDeclaration) entity.entityDecl.getAttributeDeclaration(this.attributeName);
        if (value == null && attr.defaultValue != null) value = attr.defaultValue;
        if (value != null) {
            // toString turns a default or value of any type into text.
            values.put(this.columnName, value.toString());
        }
    }

    public String toSQL(EALEntity entity) {
        // Dereferences the value directly, so a null attribute is not replaced by its default
        // here.
        return entity.get(this.attributeName).toString();
    }

    public String toString(EALEntity entity) {
        return entity.get(this.attributeName).toString();
    }

}
