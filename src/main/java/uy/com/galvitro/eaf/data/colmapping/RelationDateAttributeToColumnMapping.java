/*
 * Copies a date attribute of the related entity into this row's column as a packed yyyymmdd
 * integer. map writes SQL NULL when the relation is absent. toSQL renders the same number as text
 * without a null check, and toString returns null.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALEntity;

public class RelationDateAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;

    private String sourceAttributeName; // Expected to be many-to-one relation.

    private String relationAttributeName;

    public RelationDateAttributeToColumnMapping(String sourceAttributeName, String relationAttributeName, String colName) {
        this.sourceAttributeName = sourceAttributeName;
        this.relationAttributeName = relationAttributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object lookUpRelation = entity.get(this.sourceAttributeName);
        if (lookUpRelation != null) {
            EALDate date = (EALDate) ((EALEntity) lookUpRelation).get(relationAttributeName);
            // Month 2 and day 9 contribute 209, and year*10000 occupies the higher digits.
            values.put(columnName, (date.year * 10000) + (date.month * 100) + date.day);
        } else {
            values.putNull(columnName);
        }
    }

    public String toSQL(EALEntity entity) {
        EALDate value = (EALDate) ((EALEntity) entity.get(this.sourceAttributeName)).get(this.relationAttributeName);
        // Same packing as map, returned as decimal text.
        return Integer.toString((value.year * 10000) + (value.month * 100) + value.day);
    }

    public String toString(EALEntity entity) {
        // Always null for relation-derived columns.
        return null;
    }

}
