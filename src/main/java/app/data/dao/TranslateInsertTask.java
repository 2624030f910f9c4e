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
      // l is reached only if f returns without throwing. g sits in finally, so it runs on both
      // paths.
      final Long _result = dao.insertionAdapter.insertAndReturnId(model);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
