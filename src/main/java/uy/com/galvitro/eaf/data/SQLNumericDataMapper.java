package uy.com.galvitro.eaf.data;

import android.database.Cursor;

public class SQLNumericDataMapper implements SQLDataMapper {

    /**
     * A null value throws; numbers are written in their toString form.
     */
    public String toSQL(Object value) {
        return value.toString();
    }

    public Object fromSQL(Cursor cursor, int index) {
        // Always returns a Double, whatever the column's stored type.
        return cursor.getDouble(index);
    }

}
