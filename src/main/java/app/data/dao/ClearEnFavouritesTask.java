package app.data.dao;

import java.util.concurrent.Callable;

public class ClearEnFavouritesTask implements Callable {
  public final WordDaoImpl dao;

  public ClearEnFavouritesTask(WordDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    final h.a0.a.f.f_2 _stmt = dao.clearAllEnFavouritesStatement.a();
    dao.database.c();
    final k.l_2 _result;
    try {
      _stmt.e();
      dao.database.l();
      _result = k.l_2.a;
    } catch (Throwable e) {
      dao.database.g();
      dao.clearAllEnFavouritesStatement.c(_stmt);
      throw e;
    }
    // This point is reached only on success. _result is definitely assigned because the catch
    // always rethrows.
    dao.database.g();
    // Release the shared statement if it is the cached one
    if (_stmt == dao.clearAllEnFavouritesStatement.c) {
      dao.clearAllEnFavouritesStatement.a.set(false);
    }
    return _result;
  }
}
