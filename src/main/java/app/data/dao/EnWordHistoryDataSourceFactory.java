package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.EnWordModel;


public class EnWordHistoryDataSourceFactory extends DataSource.Factory<Integer, EnWordModel> {
    public final RoomSQLiteQuery __query;
    public final WordDaoImpl wordDaoimpl;

    public EnWordHistoryDataSourceFactory(WordDaoImpl wordDaoimpl, RoomSQLiteQuery query) {
        this.wordDaoimpl = wordDaoimpl;
        this.__query = query;
    }

    @Override
    public DataSource create() {
        // This builds the fourth enDic data source over the same query each call, with the blob
        // flag false.
        return new EnWordHistoryDataSource(this, wordDaoimpl.database, __query, false, "enDic");
    }
}
