/*
 * Paging factory whose create() makes a new SiWordSearchRowSource over the single held query each
 * time, watching siDic, with initInvalidationTracker false.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordSearchFactory extends DataSource.Factory<Integer, SiWordModel> {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SiWordSearchFactory(WordDaoImpl dao, RoomSQLiteQuery query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource create() {
    return new SiWordSearchRowSource(this, dao.database, query, false, "siDic");
  }
}
