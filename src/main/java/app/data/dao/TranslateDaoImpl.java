/*
 * Implements the translation-history DAO over the translate table. The constructor builds an
 * insert adapter, a delete-by-id adapter and a shared delete-all statement. getAll hands a paged
 * query to TranslateDataSourceFactory, while delete and deleteAll wrap callables in
 * CoroutinesRoom.execute so they run as suspending calls inside a transaction.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallania.dicmec.data.model.TranslateModel;



import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TranslateDaoImpl implements TranslateDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TranslateModel> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<TranslateModel> deletionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public TranslateDaoImpl(RoomDatabase __db) {
        super();
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<TranslateModel>(__db) {
            @Override
            public String createQuery() {
                // nullif sends a zero id as NULL, so a new model does not insert the literal id 0.
                // OR IGNORE skips a row that breaks a table constraint instead of throwing.
                return "INSERT OR IGNORE INTO `translate` (`id`,`src_lang`,`src`,`tgt_lang`,`tgt`,`favourite`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslateModel value) {
                // Parameters 1 to 7 follow the column list. Text fields use bindNull when null,
                // because bindString rejects null.
                stmt.bindLong(1, value.getId());
                if (value.getSourceLanguage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSourceLanguage());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSource());
                }
                if (value.getTargetLanguage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTargetLanguage());
                }
                if (value.getTarget() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTarget());
                }
                final int _tmp;
                // The boolean is stored as 1 or 0, and TranslateDataSource reads any nonzero value
                // back as true.
                _tmp = value.isFavourite() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.getTimeStamp());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TranslateModel>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, and the model's other fields are ignored.
                return "DELETE FROM `translate` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslateModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM translate";
                return query;
            }
        };
    }

    /**
     * The query takes no arguments, hence the 0 passed to acquire. Every data source the factory
     * creates reuses this same query object.
     */
    @Override
    public DataSource.Factory<Integer, TranslateModel> getAll() {
        // Newest first, so the latest translation heads the history list
        return new TranslateDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM translate ORDER BY time DESC", 0));
    }

    @Override
    public Object delete(TranslateModel model, Continuation<? super Integer> continuation) {
        // true makes Room run the task inside a transaction. The Integer result comes from
        // TranslateDeleteTask.
        return CoroutinesRoom.execute(database, true, new TranslateDeleteTask(this, model), continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // TranslateDeleteAllCallable removes every row through deleteAllStatement and completes
        // with Unit.
        return CoroutinesRoom.execute(database, true, new TranslateDeleteAllCallable(this), continuation);
    }
}
