/*
 * Writes an EALDate attribute as a yyyymmdd integer, the same packing SQLDateDataMapper reads
 * back. map substitutes the declared default for a null value and omits the column if it is still
 * null. toSQL packs the current value into a string with no default.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;

public class DateAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;
    private String attributeName;

    public DateAttributeToColumnMapping(String attributeName, String colName) {
        this.attributeName = attributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object value = entity.get(this.attributeName);
        EALEntityAttributeDeclaration attr = (EALEntityAttributeDeclaration) entity.entityDecl.getAttributeDeclaration(this.attributeName);
        if (value == null && attr.defaultValue != null) value = attr.defaultValue;
        if (value != null) {
            EALDate date = (EALDate) value;
            // Month 11 and day 3 add 1103, and year*10000 places the year in the digits above.
            values.put(this.columnName, (date.year * 10000) + (date.month * 100) + date.day);
        }
    }

    public String toSQL(EALEntity entity) {
        EALDate value = (EALDate) entity.get(this.attributeName);
        return Integer.toString((value.year * 10000) + (value.month * 100) + value.day);
    }

    public String toString(EALEntity entity) {
        // Uses EALDate's own toString rather than the packed number.
        return entity.get(this.attributeName).toString();
    }

}
