/*
 * Supplies a new EnWordFavouriteDataSource for each paging request. Each one is bound to the DAO's
 * database, the one query given at construction, and the enDic table for change tracking.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.EnWordModel;


public class EnWordFavouriteDataSourceFactory extends DataSource.Factory<Integer, EnWordModel> {
    public final RoomSQLiteQuery __query;
    public final WordDaoImpl dao;

    public EnWordFavouriteDataSourceFactory(WordDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    @Override
    public DataSource create() {
        return new EnWordFavouriteDataSource(this, dao.database, __query, false, "enDic");
    }
}
