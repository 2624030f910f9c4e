package app.data.dao;

import h.a0.a.f.f_2;
import h.y.p_2;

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
        final f_2 _stmt = dao.clearAdapter.a();
        dao.database.c();
        k.l_2 _result;
        try {
            _stmt.e();
            dao.database.l();
            _result = k.l_2.a;
        } catch (Throwable e) {
            dao.database.g();
            dao.clearAdapter.c(_stmt);
            throw e;
        }
        dao.database.g();
        // Free the shared statement so it can be reused
        final p_2 statement = dao.clearAdapter;
        // a is reset only if _stmt is still the object held in c.
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return _result;
    }

}
