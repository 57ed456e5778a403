/*
 * Reads every row of a cursor into entities at construction time, using the proxy, and then closes
 * the cursor. Counting, lookup, sorting and copying all work on that in-memory snapshot, so its
 * size stays whatever the cursor count was.
 */
package uy.com.galvitro.eaf.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALEntityArray;

public class EALEntityCursorArray implements EALEntityArray {
    private int size = 0;
    private EALEntityProxy entityProxy;
    private EALEntity[] entities;
    private SQLiteDatabase database;

    public EALEntityCursorArray(SQLiteDatabase db,  Cursor c, EALEntityProxy proxy)  {
        this.size = c.getCount();
        this.entityProxy = proxy;
        // For an empty cursor the array stays null, which is why sort and getElement test for
        // null.
        if(this.size > 0) {
            entities = new EALEntity[this.size];
        }
        database = db;
        for(int i = 0; i < this.size; i++) {
            // The cursor is positioned on each row before getEntity reads it, so entity i comes
            // from row i.
            c.moveToPosition(i);
            entities[i] = entityProxy.getEntity(c, db , null);
        }
        // The cursor is closed here, so the caller must not read it after building this array.
        c.close();
    }

    @Override
    public int getCount() {
        return this.size;
    }

    @Override
    public void addElement(Object element) {
    }

    @Override
    public Object addElementAt(int index, Object element) {
        return element;
    }

    @Override
    public void clearDeletedElements() {
    }

    @Override
    public void clearElements() {
    }

    public Cursor getCursor() {
        return null;
    }

    @Override
    public EALArray getDeletedElements() {
        return null;
    }

    @Override
    public int getIndexOf(Object o) {
        // Matching uses the argument's equals against each entity in order and returns the first
        // index, or -1 if none match.
        if(o == null) {
            return -1;
        }
        for (int i = 0; i < this.size; i++) {
            if (o.equals(entities[i])) {
                return i;
            }
        }
        return -1;
    }

    public void sort(EALContext ctx, EALCallback compareCallback) {
        if (this.entities == null) {
            return;
        }
        // The order comes from EntitySorter wrapping the script callback. Arrays.sort on objects
        // is stable, so entities the callback ranks equal keep their row order.
        Arrays.sort(this.entities, new EntitySorter(ctx, compareCallback));
    }

    @Override
    public boolean removeElement(Object element) {
        return false;
    }

    @Override
    public Object removeElementAt(int index) {
        return null;
    }

    @Override
    public void setElementAt(int index, Object element) {
    }

    @Override
    public Object getElement(int i) {
        if(entities == null)
            return null;
        else
            return entities[i];
    }

    @Override
    public void toArray(Object [] oa) {
        // The target array needs at least getCount() slots.
        for (int i = 0; i < getCount(); i++) {
            oa[i] = getElement(i);
        }
    }
}
