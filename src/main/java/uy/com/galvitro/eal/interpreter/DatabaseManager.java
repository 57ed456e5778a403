/*
 * Holds one shared EALDatabase, which init replaces and other classes read statically.
 */
package uy.com.galvitro.eal.interpreter;

public class DatabaseManager  {

	public static EALDatabase db;
	
	public static void init(EALDatabase p_db) {
		db = p_db;
	}
	
}
