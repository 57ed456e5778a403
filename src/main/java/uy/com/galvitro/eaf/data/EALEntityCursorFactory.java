/*
 * A cursor factory for SQLiteDatabase, so that every query opened with it returns an
 * EALSQLiteCursor instead of the platform's default cursor.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public  class EALEntityCursorFactory implements SQLiteDatabase.CursorFactory {
	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
		return new EALSQLiteCursor(db, masterQuery, editTable, query);
	}
}
