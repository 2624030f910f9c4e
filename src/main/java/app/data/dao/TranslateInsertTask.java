package app.data.dao;

import com.vallania.dicmec.data.model.TranslateModel;

import java.util.concurrent.Callable;

public class TranslateInsertTask implements Callable {
  public final TranslateModel model;

  public final TranslateDaoImpl dao;

  public TranslateInsertTask(TranslateDaoImpl dao, TranslateModel model) {
    this.dao = dao;
    this.model = model;
  }

  @Override
  public Object call() {
    dao.database.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert returns without throwing.
      // endTransaction sits in finally, so it runs on both paths.
      final Long _result = dao.insertionAdapter.insertAndReturnId(model);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
