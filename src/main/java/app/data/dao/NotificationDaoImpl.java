package app.data.dao;

import com.vallania.dicmec.data.model.NotificationModel;

import h.a0.a.f.f_2;
import h.y.d;
import h.y.e;
import h.y.j_2;
import h.y.p_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one insert adapter, one delete adapter and one delete-all statement, all bound to the
 * database passed in.
 */
public final class NotificationDaoImpl implements NotificationDao {
    public final j_2 __db;

    public final e<NotificationModel> __insertionAdapterOfNotificationModel;

    public final d<NotificationModel> __deletionAdapterOfNotificationModel;

    public final p_2 __preparedStmtOfDeleteAllNotification;

    public NotificationDaoImpl(j_2 __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfNotificationModel = new e<NotificationModel>(__db) {
            @Override
            public String b() {
                // nullif turns an id of 0 into NULL, so a model with id 0 is inserted with no
                // explicit id. OR IGNORE skips a row that breaks a constraint instead of failing.
                return "INSERT OR IGNORE INTO `notification_table` (`id`,`title`,`body`,`type`,`extra`,`millis`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, NotificationModel value) {
                // Bind positions follow the column list above: 1 id, 2 title, 3 body, 4 type, 5
                // extra, 6 millis.
                stmt.f.bindLong(1, value.getId());
                // Null strings are bound as SQL NULL. Id and millis are always bound as numbers.
                if (value.getTitle() == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.getTitle());
                }
                if (value.getBody() == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.getBody());
                }
                if (value.getType() == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, value.getType());
                }
                if (value.getExtra() == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, value.getExtra());
                }
                stmt.f.bindLong(6, value.getMillis());
            }
        };
        this.__deletionAdapterOfNotificationModel = new d<NotificationModel>(__db) {
            @Override
            public String b() {
                // Rows are matched on id alone; no other field of the model is compared.
                return "DELETE FROM `notification_table` WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, NotificationModel value) {
                stmt.f.bindLong(1, value.getId());
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAllNotification = new p_2(__db) {
            @Override
            public String b() {
                final String query = "DELETE FROM notification_table";
                return query;
            }
        };
    }
}
