/*
 * Builds a fresh EnWordDataSource over the enDic table each time the paging library asks for one.
 * Every source shares the single query and the DAO's database.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.EnWordModel;


public class EnWordDataSourceFactory extends DataSource.Factory<Integer, EnWordModel> {
    public final RoomSQLiteQuery __query;
    public final WordDaoImpl dao;

    public EnWordDataSourceFactory(WordDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    @Override
    public DataSource create() {
        return new EnWordDataSource(this, dao.database, __query, false, "enDic");
    }
}
