package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Resets usage on every siDic row, as ClearEnUsageTask does for enDic.
 */
public class ClearAllSiHistoryCallable implements Callable {
  public final WordDaoImpl dao;

  public ClearAllSiHistoryCallable(WordDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    return runUpdate(dao, dao.clearAllSiUsageStatement);
  }

  /** Runs a statement without arguments in a transaction and releases it. */
  static Object runUpdate(WordDaoImpl dao, SharedSQLiteStatement statement) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
      statement.release(_stmt);
    }
  }
}
