/*
 * Date-time mapper whose toSQL and fromSQL both return null for every input.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;

public class SQLDateTimeDataMapper implements SQLDataMapper {

    public String toSQL(Object value) {
        return null;
    }

    public Object fromSQL(Cursor cursor, int index) {
        return null;
    }

}
