package app.data.dao;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFactoryAlt extends h.v.g_2.a<Integer, SiWordModel> {
  public final h.y.l_2 query;

  public final WordDaoImpl dao;

  public SiWordFactoryAlt(WordDaoImpl dao, h.y.l_2 query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  /**
   * Each call returns a fresh row source over the same query, with siDic as the only table named.
   */
  @Override
  public h.v.g_2 a() {
    return new SiWordRowSourceAlt(this, dao.database, query, false, "siDic");
  }
}
