/*
 * Writes a numeric attribute to a column as a double. map falls back to the declared default when
 * the value is null. Unlike the other scalar mappings here, it also skips a value whose text is
 * empty. toSQL and toString return the value's toString with no fallback.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;

public class NumericAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;
    private String attributeName;

    public NumericAttributeToColumnMapping(String attributeName, String colName) {
        this.attributeName = attributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object value = entity.get(this.attributeName);
        EALEntityAttributeDeclaration attr = (EALEntityAttributeDeclaration) entity.entityDecl.getAttributeDeclaration(this.attributeName);
        if (value == null && attr.defaultValue != null) value = attr.defaultValue;
        // An empty-text value leaves the column out instead of reaching parseDouble, which would
        // throw on "".
        if (value != null && !value.toString().equals("")) {
            // Parsing toString accepts any number or a String such as "2.5"; the value is stored
            // as a Double.
            values.put(this.columnName, Double.parseDouble(value.toString()));
        }
    }

    public String toSQL(EALEntity entity) {
        // A Double renders in Java's format, so 2 becomes "2.0".
        return entity.get(this.attributeName).toString();
    }

    public String toString(EALEntity entity) {
        return entity.get(this.attributeName).toString();
    }

}
