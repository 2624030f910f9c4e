/*
 * Implements WordDao on one RoomDatabase: the constructor builds two INSERT OR IGNORE adapters for
 * trlng and shis and eleven shared UPDATE statements on trlng, enDic and siDic. The four favourite
 * setters and clearers wrap their statement in a Callable run by CoroutinesRoom.execute and
 * release it after endTransaction, while the two random-word lookups read synchronously on the
 * caller's thread. Its fields are public, and the task classes in this package use them to begin
 * transactions on database and to acquire and release the same adapters and statements.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;
import com.vallania.dicmec.data.model.LngModel;
import com.vallania.dicmec.data.model.SearchHistoryModel;
import com.vallania.dicmec.data.model.SiWordModel;

import java.util.concurrent.Callable;

/**
 * Holds one prepared statement per fixed UPDATE. Each method acquires its statement, binds the
 * arguments, then runs it between beginTransaction and endTransaction.
 */
@SuppressWarnings("unchecked")
public final class WordDaoImpl implements WordDao {
  /**
   * Every adapter, shared statement and query here is built against this database; the task
   * classes also open and end their transactions on it.
   */
  public final RoomDatabase database;

  /**
   * Writes code, name and time into trlng; a row that hits a constraint conflict is skipped
   * instead of failing the insert. LngInsertAllTask drives it.
   */
  public final EntityInsertionAdapter<LngModel> lngInsertionAdapter;

  /**
   * Writes word and time into shis with the same skip-on-conflict rule; SearchHistoryInsertTask
   * calls it once per history entry.
   */
  public final EntityInsertionAdapter<SearchHistoryModel> searchHistoryInsertionAdapter;

  /**
   * Sets trlng.time for one code; LngTimeUpdateTask binds time at 1 and code at 2, with a null
   * code bound as NULL.
   */
  public final SharedSQLiteStatement updateLngTimeStatement;

  /**
   * Parameter 1 is the favourite value, parameter 2 the word _id; setEnFavourite binds them in
   * that order.
   */
  public final SharedSQLiteStatement updateEnFavouriteStatement;

  /**
   * Sets favourite to 0 for one _id, so only the id is bound.
   */
  public final SharedSQLiteStatement clearEnFavouriteStatement;

  /**
   * No parameters; resets favourite on every enDic row and is run by ClearEnFavouritesTask.
   */
  public final SharedSQLiteStatement clearAllEnFavouritesStatement;

  /**
   * Parameter 1 is usage, parameter 2 the _id, as EnUsageUpdateTask binds them.
   */
  public final SharedSQLiteStatement updateEnUsageStatement;

  /**
   * No parameters; zeroes usage across all of enDic for ClearEnUsageTask.
   */
  public final SharedSQLiteStatement clearAllEnUsageStatement;

  /**
   * siDic counterpart of updateEnFavouriteStatement, bound favourite first and _id second by
   * setSiFavourite.
   */
  public final SharedSQLiteStatement updateSiFavouriteStatement;

  /**
   * Zeroes favourite for the one siDic row whose _id is bound at position 1.
   */
  public final SharedSQLiteStatement clearSiFavouriteStatement;

  /**
   * Zeroes favourite on every siDic row; takes no arguments.
   */
  public final SharedSQLiteStatement clearAllSiFavouritesStatement;

  /**
   * Sets usage for one siDic _id, usage at position 1 and _id at 2.
   */
  public final SharedSQLiteStatement updateSiUsageStatement;

  /**
   * Zeroes usage on every siDic row; takes no arguments.
   */
  public final SharedSQLiteStatement clearAllSiUsageStatement;

  /**
   * Each adapter and statement only supplies its SQL through createQuery and, for the adapters, a
   * bind that maps model getters to the ? positions; nothing is run against the database here.
   */
  public WordDaoImpl(RoomDatabase database) {
    this.database = database;
    this.lngInsertionAdapter = new EntityInsertionAdapter<LngModel>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `trlng` (`code`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LngModel value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          String code = value.getCode();
          stmt.bindString(1,code);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          String name = value.getName();
          stmt.bindString(2,name);
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          // getTime is checked for null before being unboxed into a long; unboxing a null would
          // throw NullPointerException.
          long time = value.getTime();
          stmt.bindLong(3,time);
        }
      }
    };
    this.searchHistoryInsertionAdapter = new EntityInsertionAdapter<SearchHistoryModel>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `shis` (`word`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryModel value) {
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          String word = value.getWord();
          stmt.bindString(1,word);
        }
        if (value.getTime() == null) {
          stmt.bindNull(2);
        } else {
          // Unboxed only after the null check above, for the same reason as the trlng time.
          long time = value.getTime();
          stmt.bindLong(2,time);
        }
      }
    };
    // Statements with ? placeholders must be bound before executing; those with a literal 0 need
    // no binding at all.
    this.updateLngTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trlng SET time=? WHERE code=?";
        return _query;
      }
    };
    this.updateEnFavouriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE enDic SET favourite=? WHERE _id=?";
        return _query;
      }
    };
    this.clearEnFavouriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE enDic SET favourite=0 WHERE _id=?";
        return _query;
      }
    };
    // No WHERE clause, so this touches every row of enDic, not one word.
    this.clearAllEnFavouritesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE enDic SET favourite=0";
        return _query;
      }
    };
    this.updateEnUsageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE enDic SET usage=? WHERE _id=?";
        return _query;
      }
    };
    this.clearAllEnUsageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE enDic SET usage=0";
        return _query;
      }
    };
    this.updateSiFavouriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE siDic SET favourite=? WHERE _id=?";
        return _query;
      }
    };
    this.clearSiFavouriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE siDic SET favourite=0 WHERE _id=?";
        return _query;
      }
    };
    this.clearAllSiFavouritesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE siDic SET favourite=0";
        return _query;
      }
    };
    this.updateSiUsageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE siDic SET usage=? WHERE _id=?";
        return _query;
      }
    };
    this.clearAllSiUsageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE siDic SET usage=0";
        return _query;
      }
    };
  }

  /**
   * Arguments are bound before beginTransaction, so a failure while binding opens no transaction.
   */
  @Override
  public Object setEnFavourite(final int wordId, final long favourite,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // The Callable is handed to CoroutinesRoom.execute with the in-transaction flag set, and its
    // result, kotlin.Unit, completes the continuation.
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement _stmt = updateEnFavouriteStatement.acquire();
        int _argIndex = 1;
        // Order matters: the query is favourite=? WHERE _id=?, so setEnFavourite(42, 1) runs
        // UPDATE enDic SET favourite=1 WHERE _id=42; swapping the binds would write 42 into
        // favourite of row 1.
        _stmt.bindLong(_argIndex, favourite);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, wordId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          // Ends the transaction before the statement goes back to its shared holder, on success
          // and on a throwing update alike.
          database.endTransaction();
          // Release the shared statement if it is the cached one
          updateEnFavouriteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Clears favourite for one enDic word: only the _id is bound, since the statement writes a
   * literal 0, and the result is kotlin.Unit through the continuation.
   */
  @Override
  public Object clearEnFavourite(final int wordId, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement _stmt = clearEnFavouriteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, wordId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released only after endTransaction, in the same order as setEnFavourite.
          clearEnFavouriteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Same steps and argument order as setEnFavourite, but against siDic.
   */
  @Override
  public Object setSiFavourite(final int wordId, final long favourite,
      final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement _stmt = updateSiFavouriteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, favourite);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, wordId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateSiFavouriteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * siDic version of clearEnFavourite: binds the _id at position 1 and writes favourite 0 for that
   * row only.
   */
  @Override
  public Object clearSiFavourite(final int wordId, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        final SupportSQLiteStatement _stmt = clearSiFavouriteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, wordId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
          clearSiFavouriteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking read of one enDic row chosen by ORDER BY RANDOM() LIMIT 1. The query is acquired with
   * 0 arguments because the SQL has no placeholders, and released in finally.
   */
  @Override
  public EnWordModel getRandomEnWord() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM enDic ORDER BY RANDOM() LIMIT 1", 0);
    // Room's guard that throws when this blocking call is made from a coroutine context inside a
    // suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      final EnWordModel _result;
      // LIMIT 1 gives at most one row; an empty enDic makes moveToFirst false and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        // A NULL _id maps to a null Integer; the other columns are read without a null check.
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
        // Constructor order is id, word, definition, type, favourite, usage, matching the column
        // lookups above.
        _result = new EnWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, on both the normal and the throwing
      // path.
      _statement.release();
    }
  }

  /**
   * Same steps as getRandomEnWord against siDic, returning a SiWordModel or null when siDic has no
   * rows.
   */
  @Override
  public SiWordModel getRandomSiWord() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM siDic ORDER BY RANDOM() LIMIT 1", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      final SiWordModel _result;
      // An empty siDic leaves moveToFirst false, so the method returns null instead of a model.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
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
        _result = new SiWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
