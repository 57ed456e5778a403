/*
 * Copies a time attribute of the related entity into this row's column as an hhmm integer,
 * matching SQLTimeDataMapper. When the relation is absent, map adds nothing, where the other
 * relation mappings write NULL. toSQL renders the same number as text, and toString returns null.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALTime;

public class RelationTimeAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;

    private String sourceAttributeName; // Expected to be many-to-one relation.

    private String relationAttributeName;

    public RelationTimeAttributeToColumnMapping(String sourceAttributeName, String relationAttributeName, String colName) {
        this.sourceAttributeName = sourceAttributeName;
        this.relationAttributeName = relationAttributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object lookUpRelation = entity.get(this.sourceAttributeName);
        if (lookUpRelation != null) {
            EALTime time = (EALTime) ((EALEntity) lookUpRelation).get(relationAttributeName);
            // 9 hours and 5 minutes give 905.
            values.put(this.columnName, (time.hours * 100) + time.minutes);
        }
    }

    public String toSQL(EALEntity entity) {
        EALTime time = (EALTime) ((EALEntity) entity.get(this.sourceAttributeName)).get(this.relationAttributeName);
        // Same hhmm packing as map, returned as decimal text.
        return Integer.toString((time.hours * 100) + time.minutes);
    }

    public String toString(EALEntity entity) {
        // Always null for relation-derived columns.
        return null;
    }

}
