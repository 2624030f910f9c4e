package app.data.dao;

import com.vallania.dicmec.data.model.EnWordModel;

import h.v.g_2;
import h.v.g_2.a;
import h.y.l_2;

public class EnWordFourthDataSourceFactory extends a<Integer, EnWordModel> {
    public final l_2 __query;
    public final WordDaoImpl wordDaoimpl;

    public EnWordFourthDataSourceFactory(WordDaoImpl wordDaoimpl, l_2 query) {
        this.wordDaoimpl = wordDaoimpl;
        this.__query = query;
    }

    @Override
    public g_2 a() {
        // This builds the fourth enDic data source over the same query each call, with the blob
        // flag false.
        return new EnWordFourthDataSource(this, wordDaoimpl.__db, __query, false, "enDic");
    }
}
