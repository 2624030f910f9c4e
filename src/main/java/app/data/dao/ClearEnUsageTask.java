package app.data.dao;

import java.util.concurrent.Callable;

public class ClearEnUsageTask implements Callable {
  public final WordDaoImpl dao;

  public ClearEnUsageTask(WordDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    // The statement has no placeholders, so nothing is bound. It resets usage on every enDic row.
    final h.a0.a.f.f_2 _stmt = dao.clearAllEnUsageStatement.a();
    dao.database.c();
    final k.l_2 _result;
    try {
      _stmt.e();
      dao.database.l();
      _result = k.l_2.a;
    } catch (Throwable e) {
      dao.database.g();
      dao.clearAllEnUsageStatement.c(_stmt);
      throw e;
    }
    dao.database.g();
    // Release the shared statement if it is the cached one
    if (_stmt == dao.clearAllEnUsageStatement.c) {
      dao.clearAllEnUsageStatement.a.set(false);
    }
    return _result;
  }
}
