/*
 * Converts date values between the interpreter's EALDate and a database column. toSQL packs a date
 * into a yyyymmdd integer string, and fromSQL reads the column from a cursor and accepts either
 * that packed form or a day/month/year string.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;

import uy.com.galvitro.eal.interpreter.EALDate;

/**
 * {@link SQLDataMapper} implementation to map date fields.
 *
 */
public class SQLDateDataMapper implements SQLDataMapper {

    public String toSQL(Object value) {
        EALDate date = (EALDate) value;
        // Each field is shifted into its own decimal digits, so month 5 and day 7 give 507 in the
        // low four digits, with the year above them.
        int dateInt = (date.year * 10000) + (date.month * 100) + date.day;
        return Integer.toString(dateInt);
    }

    public Object fromSQL(Cursor cursor, int index) {
        String value = cursor.getString(index);
        try {
            // A null column or the text "0" is treated as no date.
            if (value != null && (value.compareToIgnoreCase("0") != 0)) {
                EALDate date = new EALDate();
                int p = value.indexOf("/");
                // The first and last slash delimit the three parts, so "7/5/Y" gives day 7 and
                // month 5.
                if (p > -1) { // day/month/year
                    date.day = Integer.parseInt(value.substring(0, p));
                    int p2 = value.lastIndexOf("/");
                    date.month = Integer.parseInt(value.substring(p + 1, p2));
                    date.year = Integer.parseInt(value.substring(p2 + 1));
                } else { // yyyymmdd
                    // Assumes at least six characters; a shorter string throws, the catch swallows
                    // it, and null is returned.
                    date.year = Integer.parseInt(value.substring(0, 4));
                    date.month = Integer.parseInt(value.substring(4, 6));
                    date.day = Integer.parseInt(value.substring(6));
                }
                return date;
            }
        } catch (Exception e) {
            // Ignored.
        }
        // Reached for a null column, for "0", or for any parse failure.
        return null;
    }

}
