/*
 * Builds a lazily loaded referenced entity from the foreign-key columns of the current cursor row.
 * Each column peeker supplies one key value in order, and the values go with the proxy and
 * database to EALEntityOnDemand.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLManyToOneDataPeeker implements SQLAttributePeeker {

    private EALEntityProxy proxy;
    private SQLAttributePeeker[] columnPeekers;
    private Object[] mNullValues;

    public SQLManyToOneDataPeeker(EALEntityProxy proxy, SQLAttributePeeker[] columnPeekers, Object[] nullValues) {
        this.proxy = proxy;
        this.columnPeekers = columnPeekers;
        this.mNullValues = nullValues;
    }

    public Object toEALType(SQLiteDatabase db, Cursor cursor) {
        Object[] values = new Object[columnPeekers.length];
        for (int i = 0, l = columnPeekers.length; i < l; i++) {
            Object value = values[i] = columnPeekers[i].toEALType(db, cursor);
            // Any null key part, or one equal to the null marker at the same position, makes the
            // whole relation null. When nullValues is given it must be at least as long as
            // columnPeekers.
            if (value == null) return null;
            if (mNullValues != null)
                if (value.equals(mNullValues[i])) return null;
        }

        return new EALEntityOnDemand(proxy, db, values);
    }

    public String getRawValue(SQLiteDatabase db, Cursor cursor) {
        // Always null; this peeker yields no raw value.
        return null;
    }

}
