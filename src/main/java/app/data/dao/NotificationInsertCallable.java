package app.data.dao;

import com.vallania.dicmec.data.model.NotificationModel;

import java.util.concurrent.Callable;

public class NotificationInsertCallable implements Callable {
    public final NotificationDaoImpl dao;

    public final NotificationModel notificationTable;

    public NotificationInsertCallable(NotificationDaoImpl daoImpl, NotificationModel notificationTable) {
        this.dao = daoImpl;
        this.notificationTable = notificationTable;
    }

    /**
     * l() is reached only if the insert returns normally. g() runs in finally, so it follows c()
     * on success and on failure.
     */
    public Object call() {
        dao.__db.beginTransaction();
        try {
            Long _result = dao.__insertionAdapterOfNotificationModel.insertAndReturnId(this.notificationTable);
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
