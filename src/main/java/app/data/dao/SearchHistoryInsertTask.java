/*
 * Adds one SearchHistoryModel to shis, word and time, through the DAO's OR IGNORE adapter, inside
 * a transaction that commits only after setTransactionSuccessful.
 */
package app.data.dao;


import com.vallania.dicmec.data.model.SearchHistoryModel;

import java.util.concurrent.Callable;

public class SearchHistoryInsertTask implements Callable {
  public final SearchHistoryModel history;

  public final WordDaoImpl dao;

  public SearchHistoryInsertTask(WordDaoImpl dao, SearchHistoryModel history) {
    this.dao = dao;
    this.history = history;
  }

  @Override
  public Object call() {
    dao.database.beginTransaction();
    try {
      // On success the caller always gets kotlin.Unit.INSTANCE.
      dao.searchHistoryInsertionAdapter.insert(history);
      dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      // Runs on every exit; a throwing insert reaches it unmarked, so nothing is written.
      dao.database.endTransaction();
    }
  }
}
