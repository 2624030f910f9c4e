package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;


import java.util.ArrayList;
import java.util.concurrent.Callable;

public class EnWordListCallable implements Callable {
    public final WordDaoImpl __db;

    public final RoomSQLiteQuery __query;

    public EnWordListCallable(WordDaoImpl wordDaoimpl, RoomSQLiteQuery query) {
        this.__db = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Reads all rows into a new list, which is empty when nothing matches. The cursor is closed in
     * finally even if a read throws.
     */
    public Object call() {
        Cursor cursor = DBUtil.query(__db.database, __query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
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
        __query.release();
    }
}
