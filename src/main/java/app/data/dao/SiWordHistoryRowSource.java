/*
 * Paged source over siDic for the history factory's query: the LimitOffsetDataSource base fetches
 * one limit/offset page at a time and passes the cursor to convertRows, which maps each row to a
 * SiWordModel, keeping cursor order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.SiWordModel;

import java.util.ArrayList;
import java.util.List;

public class SiWordHistoryRowSource extends LimitOffsetDataSource<SiWordModel> {
  public SiWordHistoryRowSource(SiWordHistoryFactory factory, RoomDatabase db, RoomSQLiteQuery query,
      boolean initInvalidationTracker, String... tables) {
    super(db, query, initInvalidationTracker, tables);
  }

  @Override
  public List<SiWordModel> convertRows(Cursor cursor) {
    // Each column is located by name once per page rather than per row; getColumnIndexOrThrow
    // throws if the query does not return that column.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
    final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(cursor, "word");
    final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
    final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
    // Sized to the page's row count; with no rows the loop never runs and the list comes back
    // empty.
    final List<SiWordModel> _result = new ArrayList<SiWordModel>(cursor.getCount());
    while(cursor.moveToNext()) {
      final Integer _tmpId;
      // _id is the one column read through isNull, so a NULL id stays null instead of becoming 0;
      // favourite and usage are read straight as long.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      }
      else {
        _tmpId = cursor.getInt(_cursorIndexOfId);
      }
      final String _tmpWord;
      _tmpWord = cursor.getString(_cursorIndexOfWord);
      final String _tmpDefinition;
      _tmpDefinition = cursor.getString(_cursorIndexOfDefinition);
      final String _tmpType;
      _tmpType = cursor.getString(_cursorIndexOfType);
      final long _tmpFavourite;
      _tmpFavourite = cursor.getLong(_cursorIndexOfFavourite);
      final long _tmpUsage;
      _tmpUsage = cursor.getLong(_cursorIndexOfUsage);
      // Values go in column order, id, word, definition, type, favourite, usage, so _id 12 with
      // usage 4 yields SiWordModel(12, ..., favourite, 4).
      final SiWordModel _item = new SiWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
      _result.add(_item);
    }
    return _result;
  }
}
