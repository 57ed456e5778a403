package uy.com.galvitro.eaf.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Obtiene el valor de un campo con un tipo primitivo
 */
public class SQLBasicDataTypePeeker implements SQLAttributePeeker {

    /**
     * El mapeador de datos
     * @see SQLDataMapper
     */
    private SQLDataMapper dataMapper;

    /**
     * El índice de la columna en el {@link Cursor}
     */
    private int columnIndex;

    /**
     * Constructor de la clase a partir del índice de columna y el mapeador de datos
     * @param idx El índice de columna (base 0)
     * @param mapper El mapeador de datos
     */
    public SQLBasicDataTypePeeker(int idx, SQLDataMapper mapper) {
        columnIndex = idx;
        dataMapper = mapper;
    }

    @Override
    /**
     * @see SQLAttributePeeker#toEALType(SQLiteDatabase, Cursor).
     */
    public Object toEALType(SQLiteDatabase db, Cursor c) {
        // Conversion is left to the column's mapper.
        return dataMapper.fromSQL(c, columnIndex);
    }

    @Override
    /**
     * @see SQLAttributePeeker#getRawValue(SQLiteDatabase, Cursor).
     */
    public String getRawValue(SQLiteDatabase db, Cursor c) {
        // Unlike toEALType, this skips the mapper and returns the cursor's text form of the
        // column.
        return c.getString(columnIndex);
    }
}
