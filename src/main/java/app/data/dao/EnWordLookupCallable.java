package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;


import java.util.concurrent.Callable;

public class EnWordLookupCallable implements Callable {
    public final WordDaoImpl __db;

    public final RoomSQLiteQuery __query;

    public EnWordLookupCallable(WordDaoImpl wordDaoimpl, RoomSQLiteQuery query) {
        this.__db = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Only the first row is used and any further rows are ignored. No rows returns null. The
     * cursor is closed in finally on every path.
     */
    public Object call() {
        Object returnVal = null;
        Cursor cursor = DBUtil.query(__db.database, __query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
            if (cursor.moveToFirst()) {
                // A NULL _id becomes a null Integer. Favourite and usage are read with getLong and
                // no null check.
                returnVal = new EnWordModel(cursor.isNull(columnIndexOrThrow) ? null : cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6));
            }
            return returnVal;
        } finally {
            cursor.close();
        }
    }

    public void finalize() {
        __query.release();
    }
}
