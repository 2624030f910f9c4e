/*
 * Runs one Room query and returns every resulting row as an EnWordModel, in cursor order, in an
 * ArrayList. The query object is held until finalize returns it to Room.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;


import java.util.ArrayList;
import java.util.concurrent.Callable;

public class EnWordListCallable implements Callable {
    public final WordDaoImpl dao;

    public final RoomSQLiteQuery __query;

    public EnWordListCallable(WordDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    public Object call() {
        // The cursor is opened outside the try, so the finally block only closes a cursor that was
        // actually obtained.
        Cursor cursor = DBUtil.query(dao.database, __query, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
            // The list is sized to the row count up front. An empty result gives an empty list,
            // never null.
            ArrayList _result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                _result.add(new EnWordModel(cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId), cursor.getString(_cursorIndexOfWord), cursor.getString(_cursorIndexOfDefinition), cursor.getString(_cursorIndexOfType), cursor.getLong(_cursorIndexOfFavourite), cursor.getLong(_cursorIndexOfUsage)));
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    /**
     * This runs only when the garbage collector finalizes the object, so the query goes back to
     * Room's pool then, not right after call().
     */
    public void finalize() {
        __query.release();
    }
}
