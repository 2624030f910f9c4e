package app.data.dao;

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
    final h.a0.a.f.f_2 _stmt = dao.updateLngTimeStatement.a();
    int _argIndex = 1;
    _stmt.f.bindLong(_argIndex, time);
    _argIndex = 2;
    // A null code binds NULL, and code=NULL matches no row, so nothing is updated.
    if (code == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, code);
    }
    // Both values are bound before c, so binding never happens inside the c and g bracket.
    dao.database.c();
    try {
      _stmt.e();
      dao.database.l();
      return k.l_2.a;
    } finally {
      dao.database.g();
      // Release the shared statement if it is the cached one
      if (_stmt == dao.updateLngTimeStatement.c) {
        dao.updateLngTimeStatement.a.set(false);
      }
    }
  }
}
