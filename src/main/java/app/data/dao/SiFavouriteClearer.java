package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Clears favourite on every siDic row, as ClearEnFavouritesTask does for enDic.
 */
public class SiFavouriteClearer implements Callable {
  public final WordDaoImpl dao;

  public SiFavouriteClearer(WordDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    return ClearAllSiHistoryCallable.runUpdate(dao, dao.clearAllSiFavouritesStatement);
  }
}
