/*
 * Reads search history rows into SearchHistoryModel objects on demand. Each call opens a cursor
 * with the given query on the DAO's database, maps word and time by column name, and closes the
 * cursor. finalize releases the query.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.vallania.dicmec.data.model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query once per call and returns every shis row as a SearchHistoryModel.
 */
public class SearchHistoryQueryTask implements Callable<List<SearchHistoryModel>> {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SearchHistoryQueryTask(WordDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<SearchHistoryModel> call() {
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<SearchHistoryModel> _result = new ArrayList<SearchHistoryModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A NULL time stays null rather than becoming 0.
        final Long _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime);
        _result.add(new SearchHistoryModel(_cursor.getString(_cursorIndexOfWord), _tmpTime));
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping throws, for example on a missing column.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // The query is released only when the task is collected, so call can run repeatedly until
    // then.
    query.release();
  }
}
