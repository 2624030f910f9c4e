package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;

import h.w.m_2;
import h.y.l_2;
import h.y.u.b;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class EnWordListCallable implements Callable {
    public final WordDaoImpl __db;

    public final l_2 __query;

    public EnWordListCallable(WordDaoImpl wordDaoimpl, l_2 query) {
        this.__db = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Reads all rows into a new list, which is empty when nothing matches. The cursor is closed in
     * finally even if a read throws.
     */
    public Object call() {
        Cursor cursor = b.b(__db.__db, __query, false, null);
        try {
            int columnIndexOrThrow = m_2.i(cursor, "_id");
            int columnIndexOrThrow2 = m_2.i(cursor, "word");
            int columnIndexOrThrow3 = m_2.i(cursor, "definition");
            int columnIndexOrThrow4 = m_2.i(cursor, "type");
            int columnIndexOrThrow5 = m_2.i(cursor, "favourite");
            int columnIndexOrThrow6 = m_2.i(cursor, "usage");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL _id becomes null. The other five columns are read without null checks.
                arrayList.add(new EnWordModel(cursor.isNull(columnIndexOrThrow) ? null : cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * This runs only at finalization, never after call(), so the query stays usable across calls.
     */
    public void finalize() {
        __query.F();
    }
}
