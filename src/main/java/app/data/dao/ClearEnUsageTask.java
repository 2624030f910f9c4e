/*
 * Resets usage to 0 on every enDic row by running the DAO's shared clearAllEnUsageStatement once
 * inside a transaction, and returns kotlin.Unit.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class ClearEnUsageTask implements Callable {
  public final WordDaoImpl dao;

  public ClearEnUsageTask(WordDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = dao.clearAllEnUsageStatement.acquire();
    dao.database.beginTransaction();
    final kotlin.Unit _result;
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      _result = kotlin.Unit.INSTANCE;
    } catch (Throwable e) {
      dao.database.endTransaction();
      dao.clearAllEnUsageStatement.release(_stmt);
      throw e;
    }
    dao.database.endTransaction();
    // Release the shared statement if it is the cached one
    dao.clearAllEnUsageStatement.release(_stmt);
    return _result;
  }
}
