package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class LngTimeUpdateTask implements Callable {
  public final long time;

  public final String code;

  public final WordDaoImpl dao;

  public LngTimeUpdateTask(WordDaoImpl dao, long time, String code) {
    this.dao = dao;
    this.time = time;
    this.code = code;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = dao.updateLngTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    // A null code binds NULL, and code=NULL matches no row, so nothing is updated.
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    // Both values are bound before beginTransaction, so binding never happens inside the
    // transaction.
    dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
      // Release the shared statement if it is the cached one
      dao.updateLngTimeStatement.release(_stmt);
    }
  }
}
