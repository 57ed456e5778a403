package uy.com.galvitro.eaf.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Interfaz para objetos que leen atributos específicos de tipos aplicados
 */
public interface SQLAttributePeeker {
    /**
     * Obtiene el valor del atributo en EAL según el tipo asignado
     *
     * @param db     La base de datos actual
     * @param cursor El cursor sobre el resultado
     * @return El valor EAL
     */
    Object toEALType(SQLiteDatabase db, Cursor cursor);

    /**
     * Recupera el valor del atributo como cadena en texto
     *
     * @param db     La base de datos actual
     * @param cursor El cursor sobre el resultado
     * @return El valor de texto
     */
    String getRawValue(SQLiteDatabase db, Cursor cursor);
}
