/*
 * Paging factory whose every create() builds a fresh SiWordRowSource over the same query, watching
 * the siDic table and passing false for initInvalidationTracker.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFactory extends DataSource.Factory<Integer, SiWordModel> {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SiWordFactory(WordDaoImpl dao, RoomSQLiteQuery query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource create() {
    return new SiWordRowSource(this, dao.database, query, false, "siDic");
  }
}
