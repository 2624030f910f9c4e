package app.data.dao;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFactoryAlt3 extends h.v.g_2.a<Integer, SiWordModel> {
  public final h.y.l_2 query;

  public final WordDaoImpl dao;

  public SiWordFactoryAlt3(WordDaoImpl dao, h.y.l_2 query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  /**
   * Every call yields a separate row source over the same query, with siDic as its only table.
   */
  @Override
  public h.v.g_2 a() {
    return new SiWordRowSourceAlt3(this, dao.database, query, false, "siDic");
  }
}
