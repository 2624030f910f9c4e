package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.LngModel;


import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LanguageListCallable implements Callable {
    public final WordDaoImpl __db;

    public final RoomSQLiteQuery __query;

    public LanguageListCallable(WordDaoImpl wordDaoimpl, RoomSQLiteQuery query) {
        this.__db = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Reads every row into a new list, so no matching rows gives an empty list, never null. The
     * cursor is closed in finally even when a column lookup or a row read throws.
     */
    public Object call() {
        Cursor cursor = DBUtil.query(__db.database, __query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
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
        __query.release();
    }
}
