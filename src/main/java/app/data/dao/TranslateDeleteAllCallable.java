package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.Callable;

public class TranslateDeleteAllCallable implements Callable {
    public final TranslateDaoImpl dao;

    public TranslateDeleteAllCallable(TranslateDaoImpl translateDao) {
        this.dao = translateDao;
    }

    @Override
    public Object call() {
        // The statement is obtained before c() so the failure path can pass that same object to
        // c(_stmt).
        final SupportSQLiteStatement _stmt = dao.clearAdapter.acquire();
        dao.database.beginTransaction();
        kotlin.Unit _result;
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            _result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.clearAdapter.release(_stmt);
            throw e;
        }
        dao.database.endTransaction();
        // Free the shared statement so it can be reused
        final SharedSQLiteStatement statement = dao.clearAdapter;
        // a is reset only if _stmt is still the object held in c.
        statement.release(_stmt);
        return _result;
    }

}
