package app.data.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * lngs is a raw List. Each element goes to the LngModel adapter, so an element of another type
 * fails with a ClassCastException.
 */
public class LngInsertAllTask implements Callable {
  public final List lngs;

  public final WordDaoImpl dao;

  public LngInsertAllTask(WordDaoImpl dao, List lngs) {
    this.dao = dao;
    this.lngs = lngs;
  }

  @Override
  public Object call() {
    dao.database.c();
    ArrayList _result;
    try {
      h.y.e adapter = dao.lngInsertionAdapter;
      Collection entities = this.lngs;
      h.a0.a.f.f_2 _stmt = adapter.a();
      try {
        // Insert each entity and collect its row id in order
        _result = new ArrayList<>(entities.size());
        int index = 0;
        for (Object entity : entities) {
          adapter.d(_stmt, entity);
          // index always equals the current list size, so add(index, ...) appends.
          _result.add(index, Long.valueOf(_stmt.a()));
          index++;
        }
      } finally {
        // The statement goes back through c before l, even when a bind throws. An empty list still
        // reaches l.
        adapter.c(_stmt);
      }
      dao.database.l();
    } finally {
      dao.database.g();
    }
    return _result;
  }
}
