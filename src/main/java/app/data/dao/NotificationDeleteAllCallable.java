package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.Callable;

public class NotificationDeleteAllCallable implements Callable {
    public final NotificationDaoImpl dao;

    public NotificationDeleteAllCallable(NotificationDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() {
        // The statement is taken before beginTransaction() so that both exit paths deal with the
        // same object.
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteAllNotification.acquire();
        dao.__db.beginTransaction();
        kotlin.Unit _result;
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            _result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteAllNotification.release(_stmt);
            throw e;
        }
        dao.__db.endTransaction();
        // Free the shared statement so it can be reused. It is cleared only when _stmt is the very
        // statement it holds; otherwise it is left as it is.
        dao.__preparedStmtOfDeleteAllNotification.release(_stmt);
        return _result;
    }

}
