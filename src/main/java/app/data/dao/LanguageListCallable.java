package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.LngModel;

import h.w.m_2;
import h.y.l_2;
import h.y.u.b;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LanguageListCallable implements Callable {
    public final WordDaoImpl __db;

    public final l_2 __query;

    public LanguageListCallable(WordDaoImpl wordDaoimpl, l_2 query) {
        this.__db = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Reads every row into a new list, so no matching rows gives an empty list, never null. The
     * cursor is closed in finally even when a column lookup or a row read throws.
     */
    public Object call() {
        Cursor cursor = b.b(__db.__db, __query, false, null);
        try {
            int columnIndexOrThrow = m_2.i(cursor, "code");
            int columnIndexOrThrow2 = m_2.i(cursor, "name");
            int columnIndexOrThrow3 = m_2.i(cursor, "time");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL time stays a null Long rather than being read as a number.
                arrayList.add(new LngModel(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow3))));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * This runs only when the collector finalizes this object, not after call(), so the same query
     * can serve repeated calls.
     */
    public void finalize() {
        __query.F();
    }
}
