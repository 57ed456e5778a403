package uy.com.galvitro.eaf.data;

import android.database.Cursor;

/**
 * El mapeador de valores Booleano-SQL 
 */
public class SQLBooleanDataMapper implements SQLDataMapper {
    @Override
    /**
     * @see SQLDataMapper#toSQL(Object).
     */
    public String toSQL(Object value) {
        // True is written as "1" and false as "0". A non-Boolean value throws ClassCastException.
        return (((Boolean)value).booleanValue() ? "1" : "0");
    }

    @Override
    /**
     * @return El valor Boolean respectivo
     * @see SQLDataMapper#fromSQL(Cursor, int).
     */
    public Object fromSQL(Cursor cursor, int column) {
             // Only 1 reads as true; 0, 2 or any other number reads as false.
             return (cursor.getShort(column) == 1);
    }
}
