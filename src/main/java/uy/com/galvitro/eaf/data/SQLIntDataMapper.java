/*
 * Maps integer fields: toSQL renders an Integer as decimal text, and fromSQL reads the column with
 * Cursor.getInt.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;

/**
 * {@link SQLDataMapper} implementation to map integer fields.
 *
 */
public class SQLIntDataMapper implements SQLDataMapper {

    public String toSQL(Object value) {
        // Any non-Integer value fails on this cast.
        return Integer.toString((Integer) value);
    }

    public Object fromSQL(Cursor cursor, int index) {
        return cursor.getInt(index);
    }

}
