/*
 * Copies a boolean attribute of a related entity, reached through sourceAttributeName, into this
 * row's column as 1 or 0. map writes SQL NULL when there is no related entity. toSQL follows the
 * same path without a null check, and toString returns null.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;

public class RelationBoolAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;

    private String sourceAttributeName; // Expected to be many-to-one relation.

    private String relationAttributeName;

    public RelationBoolAttributeToColumnMapping(String sourceAttributeName, String relationAttributeName, String colName) {
        this.sourceAttributeName = sourceAttributeName;
        this.relationAttributeName = relationAttributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        EALEntity lookUpRelation = (EALEntity) entity.get(sourceAttributeName);
        if (lookUpRelation != null) {
            // The related value is unboxed directly. An EALEntityOnDemand is read without the
            // isNull check that the integer, numeric and string relation mappings make.
            values.put(columnName, (Boolean) lookUpRelation.get(relationAttributeName) ? 1 : 0);
        } else {
            values.putNull(columnName);
        }
    }

    public String toSQL(EALEntity entity) {
        Boolean value = (Boolean) ((EALEntity) entity.get(this.sourceAttributeName)).get(this.relationAttributeName);
        // Uses the same 1/0 encoding as map.
        return ((value) ? "1" : "0");
    }

    public String toString(EALEntity entity) {
        return null;
    }

}
