package app.data.dao;

import com.vallania.dicmec.data.model.NotificationModel;

import h.v.g_2;
import h.v.g_2.a;
import h.y.l_2;

public class NotificationDataSourceFactory extends a<Integer, NotificationModel> {
    public final l_2 __query;
    public final NotificationDaoImpl dao;

    public NotificationDataSourceFactory(NotificationDaoImpl daoImpl, l_2 query) {
        this.dao = daoImpl;
        this.__query = query;
    }

    /**
     * Each call builds a new data source over the same query object, naming notification_table and
     * passing false for the blob flag.
     */
    @Override
    public g_2 a() {
        return new NotificationDataSource(this, dao.__db, __query, false, "notification_table");
    }
}
