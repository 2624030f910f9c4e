package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Sets usage for one enDic row. usage binds to placeholder 1 and wordId to 2, matching SET then
 * WHERE.
 */
public class EnUsageUpdateTask implements Callable {
  public final long usage;

  public final int wordId;

  public final WordDaoImpl dao;

  public EnUsageUpdateTask(WordDaoImpl dao, long usage, int wordId) {
    this.dao = dao;
    this.usage = usage;
    this.wordId = wordId;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = dao.updateEnUsageStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, usage);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, wordId);
    // endTransaction sits in finally, so the statement is released after it even when the update
    // throws.
    dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
      // Release the shared statement if it is the cached one
      dao.updateEnUsageStatement.release(_stmt);
    }
  }
}
