/*
 * Writes a Boolean attribute to an integer column as 1 or 0. map falls back to the attribute's
 * declared default when the entity value is null, and leaves the column out when both are null.
 * toSQL and toString read the current value with no fallback.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;

public class BoolAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;
    private String attributeName;

    public BoolAttributeToColumnMapping(String attributeName, String colName) {
        this.attributeName = attributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object value = entity.get(this.attributeName);
        // attr is only dereferenced when value is null, because of the short-circuit test on the
        // next line.
        EALEntityAttributeDeclaration attr = (EALEntityAttributeDeclaration) entity.entityDecl.getAttributeDeclaration(this.attributeName);
        if (value == null && attr.defaultValue != null) value = attr.defaultValue;
        if (value != null) {
            values.put(this.columnName, (Boolean) value ? 1 : 0);
        }
    }

    public String toSQL(EALEntity entity) {
        Boolean value = (Boolean) entity.get(this.attributeName);
        // Uses the same 1/0 encoding as map.
        return ((value) ? "1" : "0");
    }

    public String toString(EALEntity entity) {
        return entity.get(this.attributeName).toString();
    }

}
