/*
 * Paging factory that gives each create() call a new SiWordFavouriteRowSource over the one held
 * query, watching siDic, with initInvalidationTracker false.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFavouriteFactory extends DataSource.Factory<Integer, SiWordModel> {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SiWordFavouriteFactory(WordDaoImpl dao, RoomSQLiteQuery query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource create() {
    return new SiWordFavouriteRowSource(this, dao.database, query, false, "siDic");
  }
}
