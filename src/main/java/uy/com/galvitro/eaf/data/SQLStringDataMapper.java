/*
 * Maps text fields: toSQL uses the value's toString, and fromSQL reads the column with
 * Cursor.getString.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;

public class SQLStringDataMapper implements SQLDataMapper {

    public String toSQL(Object value) {
        return value.toString();
    }

    public Object fromSQL(Cursor cursor, int index) {
        return cursor.getString(index);
    }

}
