/*
 * Runs one Room query and converts only its first row into a SiWordModel, returning null if there
 * are no rows. The cursor is closed on every exit path.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.SiWordModel;


import java.util.concurrent.Callable;

public class SiWordLookupCallable implements Callable {
    public final WordDaoImpl dao;

    public final RoomSQLiteQuery __query;

    public SiWordLookupCallable(WordDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    public Object call() {
        Object _result = null;
        Cursor cursor = DBUtil.query(dao.database, __query, false, null);
        try {
            // All six columns must be present in the result, or the lookup throws before the
            // cursor is moved.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
            // Only the first row counts. _id may be NULL and is then passed as null, while
            // favourite and usage are read without a null check.
            if (cursor.moveToFirst()) {
                _result = new SiWordModel(cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId), cursor.getString(_cursorIndexOfWord), cursor.getString(_cursorIndexOfDefinition), cursor.getString(_cursorIndexOfType), cursor.getLong(_cursorIndexOfFavourite), cursor.getLong(_cursorIndexOfUsage));
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    /**
     * The query is released back to Room only when the garbage collector finalizes this callable.
     */
    public void finalize() {
        __query.release();
    }
}
