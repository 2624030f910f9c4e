package app.data.dao;

import com.vallania.dicmec.data.model.EnWordModel;

import h.v.g_2;
import h.v.g_2.a;
import h.y.l_2;

public class EnWordDataSourceFactory extends a<Integer, EnWordModel> {
    public final l_2 __query;
    public final WordDaoImpl wordDaoimpl;

    public EnWordDataSourceFactory(WordDaoImpl wordDaoimpl, l_2 query) {
        this.wordDaoimpl = wordDaoimpl;
        this.__query = query;
    }

    /**
     * Each call builds a new data source over the same query, naming the enDic table and passing
     * false for the blob flag.
     */
    @Override
    public g_2 a() {
        return new EnWordDataSource(this, wordDaoimpl.__db, __query, false, "enDic");
    }
}
