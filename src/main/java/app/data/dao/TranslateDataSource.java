/*
 * Turns each page of translate-table rows into TranslateModel objects for a paged history list.
 * LimitOffsetDataSource loads one page at a time and passes its cursor to convertRows, which reads
 * seven named columns per row.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.TranslateModel;


import java.util.ArrayList;
import java.util.List;

public class TranslateDataSource extends LimitOffsetDataSource<TranslateModel> {

    public TranslateDataSource(TranslateDataSourceFactory translateDataSourceFactory, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean containsBlobColumn, String... tableNames) {
        // Room observes the given table names and invalidates this source when translate changes,
        // which makes the factory create a new one.
        super(db, sqLiteQuery, containsBlobColumn, tableNames);
    }

    @Override
    public List<TranslateModel> convertRows(Cursor cursor) {
        // Columns are found by name. The key here is the id column, not the _id column used by the
        // dictionary tables.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSourceLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "src_lang");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "src");
        final int _cursorIndexOfTargetLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "tgt_lang");
        final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "tgt");
        final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final List<TranslateModel> _result = new ArrayList<TranslateModel>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpSourceLanguage;
            _tmpSourceLanguage = cursor.getString(_cursorIndexOfSourceLanguage);
            final String _tmpSource;
            _tmpSource = cursor.getString(_cursorIndexOfSource);
            final String _tmpTargetLanguage;
            _tmpTargetLanguage = cursor.getString(_cursorIndexOfTargetLanguage);
            final String _tmpTarget;
            _tmpTarget = cursor.getString(_cursorIndexOfTarget);
            // favourite is stored as an integer and read as a boolean. 0 gives false, while 1, or
            // any other nonzero value such as 2, gives true.
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            final long _tmpTimeStamp;
            _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
            // The id is not a constructor argument, so it is read and set with setId after the
            // model is built.
            final TranslateModel _item = new TranslateModel(_tmpSourceLanguage, _tmpSource, _tmpTargetLanguage, _tmpTarget, _tmpFavourite, _tmpTimeStamp);
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
        }
        return _result;
    }
}
