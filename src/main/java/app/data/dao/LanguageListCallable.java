/*
 * Runs one Room query and returns all rows as LngModel objects built from the code, name and time
 * columns. The cursor is closed whether reading succeeds or throws.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.LngModel;


import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LanguageListCallable implements Callable {
    public final WordDaoImpl dao;

    public final RoomSQLiteQuery __query;

    public LanguageListCallable(WordDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    public Object call() {
        Cursor cursor = DBUtil.query(dao.database, __query, false, null);
        try {
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            ArrayList _result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // time may be NULL and is then passed as a null Long. code and name are passed as
                // read, with no null check.
                _result.add(new LngModel(cursor.getString(_cursorIndexOfCode), cursor.getString(_cursorIndexOfName), cursor.isNull(_cursorIndexOfTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfTime))));
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    /**
     * The query returns to Room's pool only once the garbage collector finalizes this callable.
     */
    public void finalize() {
        __query.release();
    }
}
