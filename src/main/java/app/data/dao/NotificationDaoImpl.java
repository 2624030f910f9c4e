/*
 * Holds the Room database plus three reusable write helpers for notification_table: an insert
 * adapter, a delete-by-id adapter and a shared delete-everything statement. The notification
 * insert, delete and delete-all callables reach these public fields directly and run them inside
 * their own transactions.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallania.dicmec.data.model.NotificationModel;



public final class NotificationDaoImpl implements NotificationDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NotificationModel> __insertionAdapterOfNotificationModel;

    public final EntityDeletionOrUpdateAdapter<NotificationModel> __deletionAdapterOfNotificationModel;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllNotification;

    public NotificationDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfNotificationModel = new EntityInsertionAdapter<NotificationModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of 0 for the id, so a model whose id is still 0
                // does not insert the literal id 0, while a nonzero id such as 7 is kept as given.
                // OR IGNORE skips a row that breaks a table constraint instead of raising an
                // error.
                return "INSERT OR IGNORE INTO `notification_table` (`id`,`title`,`body`,`type`,`extra`,`millis`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
                stmt.bindLong(1, value.getId());
                // bindString rejects null, so each nullable text field is bound with bindNull
                // instead. Parameter numbers 1 to 6 follow the order of the column list.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBody());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                if (value.getExtra() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExtra());
                }
                stmt.bindLong(6, value.getMillis());
            }
        };
        this.__deletionAdapterOfNotificationModel = new EntityDeletionOrUpdateAdapter<NotificationModel>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound. The model's other fields play no part in which row is
                // deleted.
                return "DELETE FROM `notification_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAllNotification = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM notification_table";
                return query;
            }
        };
    }
}
