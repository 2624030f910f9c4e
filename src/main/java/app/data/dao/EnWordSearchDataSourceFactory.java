package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.EnWordModel;


public class EnWordSearchDataSourceFactory extends DataSource.Factory<Integer, EnWordModel> {
    public final RoomSQLiteQuery __query;
    public final WordDaoImpl wordDaoimpl;

    public EnWordSearchDataSourceFactory(WordDaoImpl wordDaoimpl, RoomSQLiteQuery query) {
        this.wordDaoimpl = wordDaoimpl;
        this.__query = query;
    }

    /**
     * This builds the second enDic data source over the same query each call, with the blob flag
     * false.
     */
    @Override
    public DataSource create() {
        return new EnWordSearchDataSource(this, wordDaoimpl.database, __query, false, "enDic");
    }
}
