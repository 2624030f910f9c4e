package app.data.dao;

import h.a0.a.f.f_2;
import h.y.p_2;

import java.util.concurrent.Callable;

public class NotificationDeleteAllCallable implements Callable {
    public final NotificationDaoImpl dao;

    public NotificationDeleteAllCallable(NotificationDaoImpl daoImpl) {
        this.dao = daoImpl;
    }

    @Override
    public Object call() {
        // The statement is taken before c() so that both exit paths deal with the same object.
        final f_2 _stmt = dao.__preparedStmtOfDeleteAllNotification.a();
        dao.__db.c();
        k.l_2 _result;
        try {
            _stmt.e();
            dao.__db.l();
            _result = k.l_2.a;
        } catch (Throwable e) {
            dao.__db.g();
            dao.__preparedStmtOfDeleteAllNotification.c(_stmt);
            throw e;
        }
        dao.__db.g();
        // Free the shared statement so it can be reused
        final p_2 statement = dao.__preparedStmtOfDeleteAllNotification;
        // a is cleared only when _stmt is the very object held in c; otherwise it is left as it
        // is.
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return _result;
    }

}
