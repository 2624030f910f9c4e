package app.data.dao;

import com.vallania.dicmec.data.model.TranslateModel;

import java.util.concurrent.Callable;

public class TranslateDeleteTask implements Callable {
  public final TranslateModel model;

  public final TranslateDaoImpl dao;

  public TranslateDeleteTask(TranslateDaoImpl dao, TranslateModel model) {
    this.dao = dao;
    this.model = model;
  }

  @Override
  public Object call() {
    dao.database.beginTransaction();
    try {
      // The count from handle is returned only after setTransactionSuccessful. If handle throws,
      // that is skipped but endTransaction still runs.
      final Integer _total = dao.deletionAdapter.handle(model);
      dao.database.setTransactionSuccessful();
      return _total;
    } finally {
      dao.database.endTransaction();
    }
  }
}
