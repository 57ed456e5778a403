/*
 * An entity placeholder that holds only key values. The first call to any overridden accessor
 * fetches the row through proxy.find, and every call after that delegates to the fetched entity.
 * The database is the per-declaration one from DatabaseManager when available, otherwise the one
 * passed in.
 */
package uy.com.galvitro.eaf.data;

import android.database.sqlite.SQLiteDatabase;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALEntity;

public class EALEntityOnDemand extends EALEntity {
	private EALEntity obj;
	private EALEntityProxy proxy;
	private SQLiteDatabase database;
	private Object[] keys;
	private boolean loaded = false;

	public EALEntityOnDemand(EALEntityProxy proxy, SQLiteDatabase db, Object[] keys) {
		super(proxy.entityDeclaration, false);
		this.proxy = proxy;
		try {
			// Any exception here, including a failed cast when DatabaseManager.db is not an
			// EALSQLiteDatabase, falls back to the given database.
			this.database = ((EALSQLiteDatabase)DatabaseManager.db).getDatabaseFor(proxy.entityDeclaration);
		} catch(Exception e) {
			this.database = db;
		}
		this.keys = keys;
	}

	private void loadOnDemand() {
		// Set before the lookup, so find runs at most once per instance, even when it returns
		// null.
		loaded = true;
		obj = proxy.find(database, keys);
	}

	public Object get(String key) {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.get(key);
	}

	public EALArray keys() {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.keys();
	}

	public Object put(String key, Object value) {
		if(!loaded) {
			loadOnDemand();
		}
		obj.put(key, value);
		// Returns the given value, not the previous one.
		return value;
	}

	public boolean hasKey(String key) {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.hasKey(key);
	}

	public int size() {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.size();
	}

	public EALArray values() {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.values();
	}

	public Object remove(String key) {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.remove(key);
	}

	public String toString() {
		if(!loaded) {
			loadOnDemand();
		}
		return obj.toString();
	}

    /**
     * Reports whether the lookup found no row for the stored keys.
     */
    public Boolean isNull() {
        if(!loaded) {
            loadOnDemand();
        }
        if(obj == null) {
            return true;
        }
        return false;
    }

}
