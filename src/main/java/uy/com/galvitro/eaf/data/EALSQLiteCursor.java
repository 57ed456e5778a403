/*
 * Passes the driver, edit table and query on to SQLiteCursor; the database argument is not handed
 * on, so the cursor acts as a plain SQLiteCursor.
 */
package uy.com.galvitro.eaf.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * The cursor that EALEntityCursorFactory makes for a query.
 */
public class EALSQLiteCursor extends SQLiteCursor
{
	public EALSQLiteCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(driver, editTable, query);
	}
}
