package app.data.dao;

import com.vallania.dicmec.data.model.TranslateModel;

import h.v.g_2;
import h.v.g_2.a;
import h.y.l_2;

public class TranslateDataSourceFactory extends a<Integer, TranslateModel> {
    public final l_2 __query;
    public final TranslateDaoImpl translateDao;

    public TranslateDataSourceFactory(TranslateDaoImpl translateDaoImpl, l_2 query) {
        this.translateDao = translateDaoImpl;
        this.__query = query;
    }

    /**
     * Each call builds a new data source over the same query object, naming the translate table
     * and passing false for the blob flag.
     */
    @Override
    public g_2 a() {
        return new TranslateDataSource(this, translateDao.database, __query, false, "translate");
    }
}
