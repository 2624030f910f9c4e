/*
 * Produces a new NotificationDataSource whenever the paging library needs one. All of them share
 * the same query and the DAO's database, with notification_table registered for change tracking.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.vallania.dicmec.data.model.NotificationModel;


public class NotificationDataSourceFactory extends DataSource.Factory<Integer, NotificationModel> {
    public final RoomSQLiteQuery __query;
    public final NotificationDaoImpl dao;

    public NotificationDataSourceFactory(NotificationDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.__query = query;
    }

    @Override
    public DataSource create() {
        return new NotificationDataSource(this, dao.__db, __query, false, "notification_table");
    }
}
