/*
 * Creates a new TranslateDataSource for each paging request. Every one shares the query from
 * getAll and the DAO's database, and tracks the translate table for changes.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.TranslateModel;


public class TranslateDataSourceFactory extends DataSource.Factory<Integer, TranslateModel> {
    public final RoomSQLiteQuery __query;
    public final TranslateDaoImpl dao;

    public TranslateDataSourceFactory(TranslateDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    @Override
    public DataSource create() {
        return new TranslateDataSource(this, dao.database, __query, false, "translate");
    }
}
