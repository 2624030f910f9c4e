package app.data.dao;

import com.vallania.dicmec.data.model.NotificationModel;

import java.util.concurrent.Callable;

public class NotificationInsertCallable implements Callable {
    public final NotificationDaoImpl dao;

    public final NotificationModel notification;

    public NotificationInsertCallable(NotificationDaoImpl dao, NotificationModel notification) {
        this.dao = dao;
        this.notification = notification;
    }

    /**
     * setTransactionSuccessful() is reached only if the insert returns normally. endTransaction()
     * runs in finally, so it follows beginTransaction() on success and on failure.
     */
    public Object call() {
        dao.__db.beginTransaction();
        try {
            Long _result = dao.__insertionAdapterOfNotificationModel.insertAndReturnId(this.notification);
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
