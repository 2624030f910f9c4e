package app.data.dao;

import com.vallania.dicmec.data.model.SiWordModel;

public class SiWordFactoryAlt2 extends h.v.g_2.a<Integer, SiWordModel> {
  public final h.y.l_2 query;

  public final WordDaoImpl dao;

  public SiWordFactoryAlt2(WordDaoImpl dao, h.y.l_2 query) {
    super();
    this.dao = dao;
    this.query = query;
  }

  /**
   * Returns a new row source per call over the shared query, listing siDic as its single table.
   */
  @Override
  public h.v.g_2 a() {
    return new SiWordRowSourceAlt2(this, dao.database, query, false, "siDic");
  }
}
