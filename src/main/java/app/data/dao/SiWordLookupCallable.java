package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.SiWordModel;

import h.w.m_2;
import h.y.l_2;
import h.y.u.b;

import java.util.concurrent.Callable;

public class SiWordLookupCallable implements Callable {
    public final WordDaoImpl __db;

    public final l_2 __query;

    public SiWordLookupCallable(WordDaoImpl wordDaoimpl, l_2 query) {
        this.__db = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Only the first row is used; extra rows are ignored and no rows returns null. The cursor is
     * closed in finally on every path.
     */
    public Object call() {
        Object returnVal = null;
        Cursor cursor = b.b(__db.__db, __query, false, null);
        try {
            int columnIndexOrThrow = m_2.i(cursor, "_id");
            int columnIndexOrThrow2 = m_2.i(cursor, "word");
            int columnIndexOrThrow3 = m_2.i(cursor, "definition");
            int columnIndexOrThrow4 = m_2.i(cursor, "type");
            int columnIndexOrThrow5 = m_2.i(cursor, "favourite");
            int columnIndexOrThrow6 = m_2.i(cursor, "usage");
            if (cursor.moveToFirst()) {
                // A NULL _id becomes a null Integer. Favourite and usage are read with getLong and
                // no null check.
                returnVal = new SiWordModel(cursor.isNull(columnIndexOrThrow) ? null : cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6));
            }
            return returnVal;
        } finally {
            cursor.close();
        }
    }

    /**
     * This runs only at finalization, never after call(), so the query remains usable across
     * calls.
     */
    public void finalize() {
        __query.F();
    }
}
