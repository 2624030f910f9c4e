/*
 * Writes a usage value to one siDic row through the DAO's shared update statement, inside a
 * transaction.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Sets usage for one siDic row, as EnUsageUpdateTask does for enDic.
 */
public class SiHistoryRequest implements Callable {
  public final long usage;

  public final int wordId;

  public final WordDaoImpl dao;

  public SiHistoryRequest(WordDaoImpl dao, long usage, int wordId) {
    this.dao = dao;
    this.usage = usage;
    this.wordId = wordId;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = dao.updateSiUsageStatement.acquire();
    // Placeholder 1 takes usage and placeholder 2 takes wordId. Usage 5 on word 12 binds (5, 12).
    _stmt.bindLong(1, usage);
    _stmt.bindLong(2, wordId);
    dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      // The transaction is rolled back unless setTransactionSuccessful was reached.
      dao.database.endTransaction();
      dao.updateSiUsageStatement.release(_stmt);
    }
  }
}
