package app.data.dao;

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
    final h.a0.a.f.f_2 _stmt = dao.updateEnUsageStatement.a();
    int _argIndex = 1;
    _stmt.f.bindLong(_argIndex, usage);
    _argIndex = 2;
    _stmt.f.bindLong(_argIndex, wordId);
    // g sits in finally, so the statement check after it runs even when e throws.
    dao.database.c();
    try {
      _stmt.e();
      dao.database.l();
      return k.l_2.a;
    } finally {
      dao.database.g();
      // Release the shared statement if it is the cached one
      if (_stmt == dao.updateEnUsageStatement.c) {
        dao.updateEnUsageStatement.a.set(false);
      }
    }
  }
}
