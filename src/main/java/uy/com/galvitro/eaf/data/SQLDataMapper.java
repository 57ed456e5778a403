package uy.com.galvitro.eaf.data;

import android.database.Cursor;

/**
 * Interfaz para un mapeador de datos Java-SQL
 */
public interface SQLDataMapper {
    /**
     * Obtiene el texto a poner en una sentencia de actualización
     *
     * @param member El valor Java
     * @return El texto a usar
     */
    String toSQL(Object member);

    /**
     * Obtiene el valor Java del resultado SQL según el dato a recuperar
     *
     * @param cursor El cursor con el datos
     * @param column El ordinal de la columna (base 0) en el resultado a recuperar
     * @return El valor Java
     */
    Object fromSQL(Cursor cursor, int column);
}
