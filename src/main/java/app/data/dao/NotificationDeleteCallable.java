package app.data.dao;

import com.vallania.dicmec.data.model.NotificationModel;

import java.util.concurrent.Callable;

public class NotificationDeleteCallable implements Callable {
    public final NotificationDaoImpl dao;

    public final NotificationModel notification;

    public NotificationDeleteCallable(NotificationDaoImpl dao, NotificationModel notification) {
        this.dao = dao;
        this.notification = notification;
    }

    /**
     * setTransactionSuccessful() runs only if the delete returns normally, and endTransaction()
     * always runs. The count starts at 0, so the returned Integer is exactly what handle() reports.
     */
    public Object call() {
        dao.__db.beginTransaction();
        try {
            int _total = 0;
            _total += dao.__deletionAdapterOfNotificationModel.handle(this.notification);
            dao.__db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
