package app.data.dao;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFactory extends h.v.g_2.a<Integer, SiWordModel> {
  public final h.y.l_2 query;

  public final WordDaoImpl dao;

  public SiWordFactory(WordDaoImpl dao, h.y.l_2 query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  /**
   * Each call builds a new row source over the same query, naming siDic as its only table.
   */
  @Override
  public h.v.g_2 a() {
    return new SiWordRowSource(this, dao.database, query, false, "siDic");
  }
}
