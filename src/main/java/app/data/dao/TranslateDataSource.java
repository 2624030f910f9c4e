package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.TranslateModel;

import h.w.m_2;
import h.y.j_2;
import h.y.l_2;
import h.y.t.a;

import java.util.ArrayList;
import java.util.List;

public class TranslateDataSource extends a<TranslateModel> {

    public TranslateDataSource(TranslateDataSourceFactory translateDataSourceFactory, j_2 db, l_2 sqLiteQuery, boolean containsBlobColumn, String... tableNames) {
        super(db, sqLiteQuery, containsBlobColumn, tableNames);
    }

    /**
     * Column positions are resolved once, then each row becomes one model. An empty cursor gives
     * an empty list.
     */
    @Override
    public List<TranslateModel> k(Cursor cursor) {
        final int _cursorIndexOfId = m_2.i(cursor, "id");
        final int _cursorIndexOfSourceLanguage = m_2.i(cursor, "src_lang");
        final int _cursorIndexOfSource = m_2.i(cursor, "src");
        final int _cursorIndexOfTargetLanguage = m_2.i(cursor, "tgt_lang");
        final int _cursorIndexOfTarget = m_2.i(cursor, "tgt");
        final int _cursorIndexOfFavourite = m_2.i(cursor, "favourite");
        final int _cursorIndexOfTimeStamp = m_2.i(cursor, "time");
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
            // Favourite is stored as an integer. 0 reads as false and any other value, such as 2,
            // reads as true. The insert adapter writes it back as 1, not 2.
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            final long _tmpTimeStamp;
            _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
            final TranslateModel _item = new TranslateModel(_tmpSourceLanguage, _tmpSource, _tmpTargetLanguage, _tmpTarget, _tmpFavourite, _tmpTimeStamp);
            // The constructor takes no id, so the id column is applied after construction.
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
        }
        return _result;
    }
}
