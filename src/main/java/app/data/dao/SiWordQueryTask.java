/*
 * Paging factory returning a fresh SiWordRowSource from each create(), every one over the same
 * query on siDic, with initInvalidationTracker false.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.vallania.dicmec.data.model.SiWordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the held RoomSQLiteQuery once per call through DBUtil.query, maps each row to a SiWordModel
 * and returns the full list. The cursor is closed on every exit from call, while the query itself
 * stays acquired until finalize releases it, so repeated calls reuse it.
 */
public class SiWordQueryTask implements Callable {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SiWordQueryTask(WordDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() {
    // The read is not wrapped in a transaction, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column positions are looked up by name once per call; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      final List<SiWordModel> _result = new ArrayList<SiWordModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _tmpId;
        // _id is the only nullable read: NULL becomes a null Integer, while favourite and usage go
        // straight to long.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        }
        else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        final String _tmpDefinition;
        _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpFavourite;
        _tmpFavourite = _cursor.getLong(_cursorIndexOfFavourite);
        final long _tmpUsage;
        _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
        final SiWordModel _item = new SiWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
        _result.add(_item);
      }
      // An empty result gives an empty list, never null.
      return _result;
    } finally {
      // Closes the cursor even when a column lookup or row read throws.
      _cursor.close();
    }
  }

  /**
   * release() is deferred to finalization rather than run at the end of call, so query stays in
   * use for every call made before the task is collected.
   */
  @Override
  public void finalize() {
    query.release();
  }
}
