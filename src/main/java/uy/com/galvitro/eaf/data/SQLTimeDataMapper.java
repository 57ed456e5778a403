/*
 * Stores EALTime as an hhmm integer: toSQL computes hours*100 + minutes, and fromSQL splits the
 * integer back into those two fields.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;

import uy.com.galvitro.eal.interpreter.EALTime;

public class SQLTimeDataMapper implements SQLDataMapper {

    public String toSQL(Object value) {
        EALTime time = (EALTime) value;
        int i = (time.hours * 100) + time.minutes;
        return Integer.toString(i);
    }

    public Object fromSQL(Cursor cursor, int index) {
        int i = cursor.getInt(index);
        EALTime hour = new EALTime();
        // The column value 1430 gives 14 hours, and the remainder 30 becomes the minutes.
        hour.hours = i / 100;
        hour.minutes = i - (hour.hours * 100);
        return hour;
    }

}
