/*
 * Turns enDic query rows into EnWordModel items for a paged list, one window at a time.
 * LimitOffsetDataSource issues the query with LIMIT and OFFSET and hands each resulting cursor to
 * convertRows. EnWordHistoryDataSourceFactory creates a fresh instance on every create call, with
 * the shared query and enDic as the watched table.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;


import java.util.ArrayList;
import java.util.List;

public class EnWordHistoryDataSource extends LimitOffsetDataSource<EnWordModel> {

    /**
     * The factory parameter is dropped. The database, query, flag and table names go to
     * LimitOffsetDataSource.
     */
    public EnWordHistoryDataSource(EnWordHistoryDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean containsBlobColumn, String... tableNames) {
        super(db, sqLiteQuery, containsBlobColumn, tableNames);
    }

    /**
     * Same enDic mapping as the other word readers: columns are resolved once and there is one
     * model per row. No rows gives an empty list.
     */
    @Override
    public List<EnWordModel> convertRows(Cursor cursor) {
        // Each lookup is by name and throws if that column is absent from the result.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(cursor, "word");
        final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
        final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
        // The initial capacity equals the window's row count. A window of 20 rows produces 20
        // models.
        final List<EnWordModel> _result = new ArrayList<EnWordModel>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A NULL _id becomes a null Integer instead of a number.
            final Integer _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpWord;
            _tmpWord = cursor.getString(_cursorIndexOfWord);
            final String _tmpDefinition;
            _tmpDefinition = cursor.getString(_cursorIndexOfDefinition);
            final String _tmpType;
            _tmpType = cursor.getString(_cursorIndexOfType);
            // Favourite and usage are read as longs with no null check.
            final long _tmpIsFavourite;
            // The cursor returns 0 for a NULL in these columns.
            _tmpIsFavourite = cursor.getLong(_cursorIndexOfIsFavourite);
            final long _tmpUsage;
            _tmpUsage = cursor.getLong(_cursorIndexOfUsage);
            // The values are passed in order: id, word, definition, type, favourite, usage.
            final EnWordModel _item = new EnWordModel(_tmpId, _tmpWord, _tmpDefinition, _tmpType, _tmpIsFavourite, _tmpUsage);
            _result.add(_item);
        }
        return _result;
    }
}
