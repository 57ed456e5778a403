/*
 * Copies a Double attribute of the related entity into this row's column. An absent relation
 * writes NULL. An EALEntityOnDemand that reports isNull leaves the column out. Any other related
 * entity has the attribute copied. toSQL reads the value with no checks, and toString returns
 * null.
 */
package uy.com.galvitro.eaf.data.colmapping;

import android.content.ContentValues;

import uy.com.galvitro.eaf.data.EALEntityOnDemand;
import uy.com.galvitro.eal.interpreter.EALEntity;

public class RelationNumericAttributeToColumnMapping implements AttributeToColumnMapping {

    private String columnName;

    private String sourceAttributeName; // Expected to be many-to-one relation.

    private String relationAttributeName;

    public RelationNumericAttributeToColumnMapping(String sourceAttributeName, String relationAttributeName, String colName) {
        this.sourceAttributeName = sourceAttributeName;
        this.relationAttributeName = relationAttributeName;
        this.columnName = colName;
    }

    public void map(EALEntity entity, ContentValues values) {
        Object lookUpRelation = entity.get(sourceAttributeName);
        if (lookUpRelation != null) {
            if (lookUpRelation instanceof EALEntityOnDemand) {
                // The isNull test applies only to on-demand relations; a placeholder for a missing
                // row adds nothing to values.
                if (!((EALEntityOnDemand) lookUpRelation).isNull()) {
                    // The cast requires the related attribute to hold a Double; an Integer there
                    // would fail.
                    values.put(columnName, (Double) ((EALEntity) lookUpRelation).get(relationAttributeName));
                }
            } else {
                values.put(columnName, (Double) ((EALEntity) lookUpRelation).get(relationAttributeName));
            }
        } else {
            values.putNull(columnName);
        }
    }

    public String toSQL(EALEntity entity) {
        // Returns the Double's Java text form, such as "2.5".
        return ((EALEntity) entity.get(this.sourceAttributeName)).get(this.relationAttributeName).toString();
    }

    public String toString(EALEntity entity) {
        return null;
    }

}
