package app.data.dao;

import com.vallania.dicmec.data.model.TranslateModel;

import h.a0.a.f.f_2;
import h.y.d;
import h.y.e;
import h.y.j_2;
import h.y.p_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one insert adapter, one delete adapter and one clear statement for the translate table,
 * all on the database passed in.
 */
public final class TranslateDaoImpl implements TranslateDao {
    public final j_2 database;

    public final e<TranslateModel> insertionAdapter;

    public final d<TranslateModel> deletionAdapter;

    public final p_2 clearAdapter;

    public TranslateDaoImpl(j_2 __db) {
        super();
        this.database = __db;
        this.insertionAdapter = new e<TranslateModel>(__db) {
            @Override
            public String b() {
                // nullif turns an id of 0 into NULL, so such a model is inserted with no explicit
                // id. OR IGNORE skips a row that breaks a constraint instead of failing.
                return "INSERT OR IGNORE INTO `translate` (`id`,`src_lang`,`src`,`tgt_lang`,`tgt`,`favourite`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, TranslateModel value) {
                // Bind positions follow the column list above: 1 id, 2 src_lang, 3 src, 4
                // tgt_lang, 5 tgt, 6 favourite, 7 time.
                stmt.f.bindLong(1, value.getId());
                // Null strings are bound as SQL NULL. Id, favourite and time are always bound as
                // numbers.
                if (value.getSourceLanguage() == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.getSourceLanguage());
                }
                if (value.getSource() == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.getSource());
                }
                if (value.getTargetLanguage() == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, value.getTargetLanguage());
                }
                if (value.getTarget() == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, value.getTarget());
                }
                // The boolean is stored as 1 or 0. The reader treats any nonzero value as true, so
                // a write and read keep the value.
                final int _tmp;
                _tmp = value.isFavourite() ? 1 : 0;
                stmt.f.bindLong(6, _tmp);
                stmt.f.bindLong(7, value.getTimeStamp());
            }
        };
        this.deletionAdapter = new d<TranslateModel>(__db) {
            @Override
            public String b() {
                // Rows are matched on id alone; source, target and the other fields are not
                // compared.
                return "DELETE FROM `translate` WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, TranslateModel value) {
                stmt.f.bindLong(1, value.getId());
            }
        };
        new AtomicBoolean(false);
        this.clearAdapter = new p_2(__db) {
            @Override
            public String b() {
                final String query = "DELETE FROM translate";
                return query;
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
