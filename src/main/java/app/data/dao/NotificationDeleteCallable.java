package app.data.dao;

import com.vallania.dicmec.data.model.NotificationModel;

import java.util.concurrent.Callable;

public class NotificationDeleteCallable implements Callable {
    public final NotificationDaoImpl dao;

    public final NotificationModel notificationTable;

    public NotificationDeleteCallable(NotificationDaoImpl daoImpl, NotificationModel notificationTable) {
        this.dao = daoImpl;
        this.notificationTable = notificationTable;
    }

    /**
     * l() runs only if the delete returns normally, and g() always runs. The count starts at 0, so
     * the returned Integer is exactly what e() reports.
     */
    public Object call() {
        dao.__db.beginTransaction();
        try {
            int _total = 0;
            _total += dao.__deletionAdapterOfNotificationModel.handle(this.notificationTable);
            dao.__db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
