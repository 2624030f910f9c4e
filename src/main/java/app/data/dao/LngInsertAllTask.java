/*
 * Inserts a list of LngModel rows into trlng through the DAO's OR IGNORE adapter inside one
 * transaction and returns the row ids as an ArrayList.
 */
package app.data.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LngInsertAllTask implements Callable {
  public final List lngs;

  public final WordDaoImpl dao;

  public LngInsertAllTask(WordDaoImpl dao, List lngs) {
    this.dao = dao;
    this.lngs = lngs;
  }

  @Override
  public Object call() {
    dao.database.beginTransaction();
    ArrayList _result;
    try {
      // Inserts each entity and collects its row id in order
      _result = new ArrayList<>(dao.lngInsertionAdapter.insertAndReturnIdsList(lngs));
      dao.database.setTransactionSuccessful();
    } finally {
      // If any insert throws, the transaction ends unmarked, so none of the list's rows are kept
      // and no id list is returned.
      dao.database.endTransaction();
    }
    return _result;
  }
}
