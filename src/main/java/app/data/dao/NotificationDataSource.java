/*
 * Maps each page of notification_table rows into NotificationModel objects for paged lists. The
 * LimitOffsetDataSource superclass runs the query page by page and hands each page's cursor to
 * convertRows.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.NotificationModel;


import java.util.ArrayList;
import java.util.List;

public class NotificationDataSource extends LimitOffsetDataSource<NotificationModel> {

    public NotificationDataSource(NotificationDataSourceFactory notificationDataSourceFactory, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean containsBlobColumn, String... tableNames) {
        // Passing the table names lets Room invalidate this source when notification_table
        // changes, after which its factory creates a new one.
        super(db, sqLiteQuery, containsBlobColumn, tableNames);
    }

    @Override
    public List<NotificationModel> convertRows(Cursor cursor) {
        // This table keys on an id column, not on the _id column that the dictionary tables use.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
        final int _cursorIndexOfMillis = CursorUtil.getColumnIndexOrThrow(cursor, "millis");
        final List<NotificationModel> _result = new ArrayList<NotificationModel>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpTitle;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = cursor.getString(_cursorIndexOfBody);
            final String _tmpType;
            _tmpType = cursor.getString(_cursorIndexOfType);
            final String _tmpExtra;
            _tmpExtra = cursor.getString(_cursorIndexOfExtra);
            final long _tmpMillis;
            _tmpMillis = cursor.getLong(_cursorIndexOfMillis);
            // The constructor takes no id, so the id is read and applied with setId after the
            // model is built. It gets no null check, unlike the nullable text fields.
            final NotificationModel _item = new NotificationModel(_tmpTitle, _tmpBody, _tmpType, _tmpExtra, _tmpMillis);
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
        }
        return _result;
    }
}
