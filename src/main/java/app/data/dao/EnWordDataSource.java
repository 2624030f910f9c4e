package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;

import h.w.m_2;
import h.y.j_2;
import h.y.l_2;
import h.y.t.a;

import java.util.ArrayList;
import java.util.List;

public class EnWordDataSource extends a<EnWordModel> {

    public EnWordDataSource(EnWordDataSourceFactory enWordDataSourceFactory, j_2 db, l_2 sqLiteQuery, boolean containsBlobColumn, String... tableNames) {
        super(db, sqLiteQuery, containsBlobColumn, tableNames);
    }

    /**
     * Column positions are resolved once, then each row becomes one model. An empty cursor gives
     * an empty list.
     */
    @Override
    public List<EnWordModel> k(Cursor cursor) {
        final int _cursorIndexOfId = m_2.i(cursor, "_id");
        final int _cursorIndexOfWord = m_2.i(cursor, "word");
        final int _cursorIndexOfDefinition = m_2.i(cursor, "definition");
        final int _cursorIndexOfType = m_2.i(cursor, "type");
        final int _cursorIndexOfIsFavourite = m_2.i(cursor, "favourite");
        final int _cursorIndexOfUsage = m_2.i(cursor, "usage");
        final List<EnWordModel> _result = new ArrayList<EnWordModel>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The _id column may be NULL, so the id is held as an Integer rather than an int.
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
            // Favourite is a long here, not the boolean used by the translate table. The value
            // passes through unchanged.
            final long _tmpIsFavourite;
            _tmpIsFavourite = cursor.getLong(_cursorIndexOfIsFavourite);
            final long _tmpUsage;
            _tmpUsage = cursor.getLong(_cursorIndexOfUsage);
            final EnWordModel _item = new EnWordModel(_tmpId, _tmpWord, _tmpDefinition, _tmpType, _tmpIsFavourite, _tmpUsage);
            _result.add(_item);
        }
        return _result;
    }
}
