package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.NotificationModel;

import h.w.m_2;
import h.y.j_2;
import h.y.l_2;
import h.y.t.a;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataSource extends a<NotificationModel> {

    public NotificationDataSource(NotificationDataSourceFactory notificationDataSourceFactory, j_2 db, l_2 sqLiteQuery, boolean containsBlobColumn, String... tableNames) {
        super(db, sqLiteQuery, containsBlobColumn, tableNames);
    }

    /**
     * Column positions are resolved once before the loop, and each row then becomes one model. An
     * empty cursor gives an empty list, presized to the row count.
     */
    @Override
    public List<NotificationModel> k(Cursor cursor) {
        final int _cursorIndexOfId = m_2.i(cursor, "id");
        final int _cursorIndexOfTitle = m_2.i(cursor, "title");
        final int _cursorIndexOfBody = m_2.i(cursor, "body");
        final int _cursorIndexOfType = m_2.i(cursor, "type");
        final int _cursorIndexOfExtra = m_2.i(cursor, "extra");
        final int _cursorIndexOfMillis = m_2.i(cursor, "millis");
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
            final NotificationModel _item = new NotificationModel(_tmpTitle, _tmpBody, _tmpType, _tmpExtra, _tmpMillis);
            // The model constructor takes no id, so the id column is read separately and applied
            // after construction.
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
        }
        return _result;
    }
}
