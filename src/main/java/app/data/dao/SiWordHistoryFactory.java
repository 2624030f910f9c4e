/*
 * Paging factory that builds a new SiWordHistoryRowSource on each create(), all sharing the one
 * query, watching siDic, with initInvalidationTracker false.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordHistoryFactory extends DataSource.Factory<Integer, SiWordModel> {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SiWordHistoryFactory(WordDaoImpl dao, RoomSQLiteQuery query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource create() {
    return new SiWordHistoryRowSource(this, dao.database, query, false, "siDic");
  }
}
