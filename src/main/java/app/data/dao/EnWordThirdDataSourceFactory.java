package app.data.dao;

import com.vallania.dicmec.data.model.EnWordModel;

import h.v.g_2;
import h.v.g_2.a;
import h.y.l_2;

public class EnWordThirdDataSourceFactory extends a<Integer, EnWordModel> {
    public final l_2 __query;
    public final WordDaoImpl wordDaoimpl;

    public EnWordThirdDataSourceFactory(WordDaoImpl wordDaoimpl, l_2 query) {
        this.wordDaoimpl = wordDaoimpl;
        this.__query = query;
    }

    /**
     * This builds the third enDic data source over the same query each call, with the blob flag
     * false.
     */
    @Override
    public g_2 a() {
        return new EnWordThirdDataSource(this, wordDaoimpl.__db, __query, false, "enDic");
    }
}
