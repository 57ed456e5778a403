/*
 * Produces, for each parent row, a lazily loaded array of child entities. The constructor builds a
 * WHERE fragment once from the relation's columns and the child entity's filter. toEALType then
 * reads the parent's primary key values from the cursor and hands them, in key order, to
 * EALRelationOnDemandArray along with that fragment.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.EALContextImpl;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityDeclaration;

public class SQLOneToManyDataPeeker implements SQLAttributePeeker {

    private String parentWhereExpr;
    private EALEntityProxy parentProxy;
    private EALEntityProxy childProxy;

    /**
     * Looks up the child attribute whose name matches and returns its first column name, or null
     * when no attribute matches.
     */
    private String getColumnName(EALEntityDeclaration decl, String attributeName) {
        int l = decl.attributes.getCount();
        for (int i = 0; i < l; i++) {
            EALEntityAttributeDeclaration attr = (EALEntityAttributeDeclaration) decl.attributes.getElement(i);
            if (attr.attributeName.equals(attributeName)) return attr.columnNames[0];
        }
        return null;
    }

    public SQLOneToManyDataPeeker(EALEntityProxy parentProxy, EALEntityAttributeDeclaration attr, EALEntityProxy childProxy) {
        this.parentProxy = parentProxy;

        this.childProxy = childProxy;

        EALEntityDeclaration decl = childProxy.entityDeclaration;
        // The relation's column names are child attribute names, translated here into child
        // columns; two names a and b give "colA = ? AND colB = ?".
        this.parentWhereExpr = getColumnName(decl, attr.columnNames[0]) + " = ?";
        for (int i = 1, l = attr.columnNames.length; i < l; i++) {
            this.parentWhereExpr += " AND " + getColumnName(decl, attr.columnNames[i]) + " = ?";
        }

        if (decl.filterExpression != null) {
            StringBuilder tmp = new StringBuilder();
            // The child proxy renders the filter into SQL with a fresh context, and the result is
            // joined to the key conditions with AND.
            childProxy.buildExpression((ASTNode) decl.filterExpression, tmp, new EALContextImpl());
            this.parentWhereExpr += " AND " + tmp.toString();
        }
    }

    public Object toEALType(SQLiteDatabase db, Cursor cursor) {
        // One raw value per parent primary-key peeker; their count and order must match the
        // placeholders built in the constructor.
        int l = parentProxy.primaryKeyPeekers.length;
        String[] primaryKey = new String[l];
        for (int i = 0; i < l; i++) {
            primaryKey[i] = parentProxy.primaryKeyPeekers[i].getRawValue(db, cursor);
        }
        return new EALRelationOnDemandArray(childProxy, this.parentWhereExpr, primaryKey, db);
    }

    public String getRawValue(SQLiteDatabase db, Cursor cursor) {
        // Always null; a collection has no single raw value.
        return null;
    }

}
