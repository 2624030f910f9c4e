/*
 * Implements the abstract database class on Room: it describes six tables, creates and drops them,
 * checks an opened file's schema against the expected columns, and hands out one lazily built
 * instance of each DAO. createOpenHelper() wraps a RoomOpenHelper around an anonymous delegate and
 * passes it to the configured SQLite helper factory, and the framework then calls the delegate's
 * create, open, migrate and validate steps. The delegate's onOpen() stores the opened database in
 * mDatabase and starts the invalidation tracker built by createInvalidationTracker(). The three
 * DAO getters share the lock on this instance.
 */
package com.vallania.dicmec.data.db;

import android.content.Context;

import app.data.dao.WordDao;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.TranslateDaoImpl;
import app.data.dao.WordDaoImpl;
import app.data.dao.TranslateDao;
import app.data.dao.NotificationDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Each DAO field starts null and is set once by its getter below; volatile lets the unlocked
     * first read in the getter see a fully built object written under the lock by another thread.
     */
    public volatile WordDao wordDao;
    public volatile NotificationDao notificationDao;
    public volatile TranslateDao translateDao;

    /**
     * The two empty maps mean no shadow tables and no views are tracked, only the six table names
     * given.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Lists the same six tables that createAllTables() creates and dropAllTables() drops. A table added in one place
        // must be added in all three.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "trlng", "enDic", "siDic", "translate", "notification_table", "shis");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The number 5 given to the delegate is the schema version, and the two strings after the
        // delegate are the identity hash and legacy hash that the helper compares with the row in
        // room_master_table when it opens an existing file.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // trlng and shis use a text primary key, so inserting a second row with the same
                // code or word conflicts with the existing row instead of adding one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trlng` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`code`))");
                // IF NOT EXISTS leaves an existing table and its rows untouched when createAllTables() runs
                // again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `enDic` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT NOT NULL, `definition` TEXT NOT NULL, `type` TEXT NOT NULL, `favourite` INTEGER NOT NULL DEFAULT 0, `usage` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `siDic` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT NOT NULL, `definition` TEXT NOT NULL, `type` TEXT NOT NULL, `favourite` INTEGER NOT NULL DEFAULT 0, `usage` INTEGER NOT NULL DEFAULT 0)");
                // Unlike the two dictionary tables, favourite here has no DEFAULT, so every insert
                // must supply it; onValidateSchema() mirrors this with a null default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `translate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `src_lang` TEXT NOT NULL, `src` TEXT NOT NULL, `tgt_lang` TEXT NOT NULL, `tgt` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `extra` TEXT NOT NULL, `millis` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `shis` (`word` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`word`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash string is the same one passed to the RoomOpenHelper constructor below, so change
                // both together. INSERT OR REPLACE on id 42 keeps a single row that is rewritten.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad61015fd8355f8361c3d942d59059e5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the same six tables but not room_master_table, so its identity row stays
                // in place.
                _db.execSQL("DROP TABLE IF EXISTS `trlng`");
                _db.execSQL("DROP TABLE IF EXISTS `enDic`");
                _db.execSQL("DROP TABLE IF EXISTS `siDic`");
                _db.execSQL("DROP TABLE IF EXISTS `translate`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_table`");
                _db.execSQL("DROP TABLE IF EXISTS `shis`");
                // Each registered callback entry is only checked for null here; a null entry
                // throws NullPointerException.
                List<RoomDatabase.Callback> list = LocalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(LocalDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks get their onCreate in list order with the same database
                // handle; when no list is set, nothing runs.
                List<RoomDatabase.Callback> list = LocalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        LocalDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set to this database before the tracker and the registered entries run.
                LocalDatabase_Impl.this.mDatabase = _db;
                LocalDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> list = LocalDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        LocalDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any full-text-search sync triggers before migrations run; none of the six
                // tables here is declared as a full-text table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Tables are checked in a fixed order and the method returns at the first
                // mismatch, so only one difference is reported per open even if several tables are
                // off; the valid result comes only after all six match.
                HashMap hashMap = new HashMap(3);
                // The boolean argument mirrors NOT NULL in the CREATE statements in createAllTables(), and 1
                // marks the primary key column. Keep these in step with that SQL, or every open
                // will report a mismatch.
                hashMap.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                // The empty sets mean no foreign keys and no indices are expected;
                // TableInfo.read() reads these from the file too, so adding an index in the SQL
                // without listing it here makes the comparison fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo _infoTrlng = new TableInfo("trlng", hashMap, hashSet, hashSet2);
                TableInfo _existingTrlng = TableInfo.read(_db, "trlng");
                // TableInfo.read() describes the table as it exists in the file; a missing table
                // reads back with no columns and so never equals the expected one.
                if (!_infoTrlng.equals(_existingTrlng)) {
                    // The message names the model class and prints the expected and found
                    // descriptions one after the other, so the differing column can be found by
                    // comparing them.
                    return new RoomOpenHelper.ValidationResult(false, "trlng(com.vallania.dicmec.data.model.LngModel).\n Expected:\n" + _infoTrlng + "\n Found:\n" + _existingTrlng);
                }
                HashMap hashMap2 = new HashMap(6);
                // _id is declared without NOT NULL in createAllTables(), so it is false here, unlike id in
                // translate and notification_table.
                hashMap2.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap2.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, 1));
                hashMap2.put("definition", new TableInfo.Column("definition", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // The "0" default matches DEFAULT 0 in the SQL; a row inserted without favourite
                // or usage therefore reads back 0.
                hashMap2.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, "0", 1));
                hashMap2.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, "0", 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo _infoEnDic = new TableInfo("enDic", hashMap2, hashSet3, hashSet4);
                TableInfo _existingEnDic = TableInfo.read(_db, "enDic");
                if (!_infoEnDic.equals(_existingEnDic)) {
                    return new RoomOpenHelper.ValidationResult(false, "enDic(com.vallania.dicmec.data.model.EnWordModel).\n Expected:\n" + _infoEnDic + "\n Found:\n" + _existingEnDic);
                }
                // siDic is checked against the same six columns as enDic, matching its identical
                // CREATE statement.
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap3.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, 1));
                hashMap3.put("definition", new TableInfo.Column("definition", "TEXT", true, 0, null, 1));
                hashMap3.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap3.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, "0", 1));
                hashMap3.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, "0", 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo _infoSiDic = new TableInfo("siDic", hashMap3, hashSet5, hashSet6);
                TableInfo _existingSiDic = TableInfo.read(_db, "siDic");
                if (!_infoSiDic.equals(_existingSiDic)) {
                    return new RoomOpenHelper.ValidationResult(false, "siDic(com.vallania.dicmec.data.model.SiWordModel).\n Expected:\n" + _infoSiDic + "\n Found:\n" + _existingSiDic);
                }
                HashMap hashMap4 = new HashMap(7);
                // id is true here because translate declares it NOT NULL. Example: if the table
                // had been created without that clause, TableInfo.read() would report notNull as
                // false, equals() would fail, and the result would be false with the translate
                // message.
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("src_lang", new TableInfo.Column("src_lang", "TEXT", true, 0, null, 1));
                hashMap4.put("src", new TableInfo.Column("src", "TEXT", true, 0, null, 1));
                hashMap4.put("tgt_lang", new TableInfo.Column("tgt_lang", "TEXT", true, 0, null, 1));
                hashMap4.put("tgt", new TableInfo.Column("tgt", "TEXT", true, 0, null, 1));
                hashMap4.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, 1));
                hashMap4.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo _infoTranslate = new TableInfo("translate", hashMap4, hashSet7, hashSet8);
                TableInfo _existingTranslate = TableInfo.read(_db, "translate");
                if (!_infoTranslate.equals(_existingTranslate)) {
                    return new RoomOpenHelper.ValidationResult(false, "translate(com.vallania.dicmec.data.model.TranslateModel).\n Expected:\n" + _infoTranslate + "\n Found:\n" + _existingTranslate);
                }
                HashMap hashMap5 = new HashMap(6);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap5.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
                hashMap5.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap5.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, 1));
                hashMap5.put("millis", new TableInfo.Column("millis", "INTEGER", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo _infoNotificationTable = new TableInfo("notification_table", hashMap5, hashSet9, hashSet10);
                TableInfo _existingNotificationTable = TableInfo.read(_db, "notification_table");
                if (!_infoNotificationTable.equals(_existingNotificationTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_table(com.vallania.dicmec.data.model.NotificationModel).\n Expected:\n" + _infoNotificationTable + "\n Found:\n" + _existingNotificationTable);
                }
                HashMap hashMap6 = new HashMap(2);
                hashMap6.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, 1));
                hashMap6.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo _infoShis = new TableInfo("shis", hashMap6, hashSet11, hashSet12);
                TableInfo _existingShis = TableInfo.read(_db, "shis");
                // Unlike the earlier checks, this last one returns success when it matches, since
                // every earlier table has already passed by this point.
                if (_infoShis.equals(_existingShis)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "shis(com.vallania.dicmec.data.model.SearchHistoryModel).\n Expected:\n" + _infoShis + "\n Found:\n" + _existingShis);
            }
        }, "ad61015fd8355f8361c3d942d59059e5", "24736dff7e5fb7dd4d77596c462b9986");
        // A null context stops creation with IllegalArgumentException before the factory is used;
        // dbName is passed on unchanged, even when null.
        Context context = config.context;
        String dbName = config.name;
        if (context != null) {
            // The factory builds the actual SQLite helper with openHelper as its callback, so the
            // delegate methods above run when the database is opened.
            return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(dbName).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.vallania.dicmec.data.db.LocalDatabase
    public NotificationDao notificationDao() {
        // Double-checked creation: the unlocked read returns at once after the first call, and the
        // second check under the lock stops two threads that both saw null from each building an
        // instance.
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
        }
        return this.notificationDao;
    }

    @Override // com.vallania.dicmec.data.db.LocalDatabase
    public TranslateDao translateDao() {
        // Same pattern as notificationDao(); it also locks on this, so the three getters wait on
        // each other only while a DAO is still unset.
        if (this.translateDao != null) {
            return this.translateDao;
        }
        synchronized (this) {
            if (this.translateDao == null) {
                this.translateDao = new TranslateDaoImpl(this);
            }
        }
        return this.translateDao;
    }

    @Override // com.vallania.dicmec.data.db.LocalDatabase
    public WordDao wordDao() {
        // Same pattern; the implementation receives this database, so each DAO is bound to this
        // instance and reused for as long as it lives.
        if (this.wordDao != null) {
            return this.wordDao;
        }
        synchronized (this) {
            if (this.wordDao == null) {
                this.wordDao = new WordDaoImpl(this);
            }
        }
        return this.wordDao;
    }
}
