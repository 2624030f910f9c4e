/*
 * Paged source over siDic for the favourites factory's query: the LimitOffsetDataSource base runs
 * each page with a limit and offset and hands its cursor to convertRows, which turns every row
 * into a SiWordModel in cursor order.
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

public class SiWordFavouriteRowSource extends LimitOffsetDataSource<SiWordModel> {
  public SiWordFavouriteRowSource(SiWordFavouriteFactory factory, RoomDatabase db, RoomSQLiteQuery query,
      boolean initInvalidationTracker, String... tables) {
    super(db, query, initInvalidationTracker, tables);
  }

  @Override
  public List<SiWordModel> convertRows(Cursor cursor) {
    // Column positions are found by name once per page, before the loop; a missing column makes
    // getColumnIndexOrThrow throw instead of reading the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
    final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(cursor, "word");
    final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
    final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
    final List<SiWordModel> _result = new ArrayList<SiWordModel>(cursor.getCount());
    while(cursor.moveToNext()) {
      final Integer _tmpId;
      // Only _id is null-checked, so a NULL id becomes a null Integer rather than 0; an empty
      // cursor skips the loop and returns an empty list.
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
      // Argument order follows the columns: id, word, definition, type, favourite, usage. A row
      // with _id 7, favourite 1 and usage 3 becomes SiWordModel(7, word, definition, type, 1, 3).
      final SiWordModel _item = new SiWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
      _result.add(_item);
    }
    return _result;
  }
}
