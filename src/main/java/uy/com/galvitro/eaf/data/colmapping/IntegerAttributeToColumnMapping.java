/*
 * Writes an integer attribute to a column as a long. map uses the declared default when the value
 * is null and omits the column when both are null. toSQL and toString both return the value's
 * toString.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;

public class IntegerAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;
    private String attributeName;

    public IntegerAttributeToColumnMapping(String attributeName, String colName) {
        this.attributeName = attributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object value = entity.get(this.attributeName);
        EALEntityAttributeDeclaration attr = (EALEntityAttributeDeclaration) entity.entityDecl.getAttributeDeclaration(this.attributeName);
        if (value == null && attr.defaultValue != null) value = attr.defaultValue;
        if (value != null) {
            // Parsing the text accepts an Integer, a Long or numeric text alike, so "42" becomes
            // 42L. Text such as "2.5" makes parseLong throw NumberFormatException out of map.
            long number = Long.parseLong(value.toString());
            values.put(this.columnName, number);
        }
    }

    public String toSQL(EALEntity entity) {
        return entity.get(this.attributeName).toString();
    }

    public String toString(EALEntity entity) {
        return entity.get(this.attributeName).toString();
    }

}
