package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFactoryAlt3 extends DataSource.Factory<Integer, SiWordModel> {
  public final RoomSQLiteQuery query;

  public final WordDaoImpl dao;

  public SiWordFactoryAlt3(WordDaoImpl dao, RoomSQLiteQuery query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  /**
   * Every call yields a separate row source over the same query, with siDic as its only table.
   */
  @Override
  public DataSource create() {
    return new SiWordRowSourceAlt3(this, dao.database, query, false, "siDic");
  }
}
