package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.Callable;

public class TranslateDeleteAllCallable implements Callable {
    public final TranslateDaoImpl dao;

    public TranslateDeleteAllCallable(TranslateDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() {
        // The statement is obtained before beginTransaction() so the failure path can release that
        // same object.
        final SupportSQLiteStatement _stmt = dao.deleteAllStatement.acquire();
        dao.database.beginTransaction();
        kotlin.Unit _result;
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            _result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(_stmt);
            throw e;
        }
        dao.database.endTransaction();
        // Free the shared statement so it can be reused. It is reset only if _stmt is still the
        // statement it holds.
        dao.deleteAllStatement.release(_stmt);
        return _result;
    }

}
