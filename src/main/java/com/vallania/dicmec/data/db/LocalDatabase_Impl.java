package com.vallania.dicmec.data.db;

import android.content.Context;

import app.data.dao.DictionaryDataSource;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.TranslateDaoImpl;
import app.data.dao.WordDaoImpl;
import app.data.dao.WordReader;
import app.data.dao.WordSource;

import h.y.i_2;
import h.y.j_2;
import h.y.k_2;
import h.y.u.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class LocalDatabase_Impl extends LocalDatabase {
    public volatile DictionaryDataSource languageDao;
    public volatile WordSource translateDao;
    public volatile WordReader wordDao;

    @Override
    public i_2 e() {
        // Lists the same six tables that a() creates and b() drops. A table added in one place
        // must be added in all three.
        return new i_2(this, new HashMap(0), new HashMap(0), "trlng", "enDic", "siDic", "translate", "notification_table", "shis");
    }

    @Override
    public h.a0.a.c_2 f(h.y.c_2 config) {
        k_2 openHelper = new k_2(config, new k_2.a(5) {

            @Override
            public void a(h.a0.a.b _db) {
                ((h.a0.a.f.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `trlng` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`code`))");
                h.a0.a.f.a dbWrapper = (h.a0.a.f.a) _db;
                // IF NOT EXISTS leaves an existing table and its rows untouched when a() runs
                // again.
                dbWrapper.f.execSQL("CREATE TABLE IF NOT EXISTS `enDic` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT NOT NULL, `definition` TEXT NOT NULL, `type` TEXT NOT NULL, `favourite` INTEGER NOT NULL DEFAULT 0, `usage` INTEGER NOT NULL DEFAULT 0)");
                dbWrapper.f.execSQL("CREATE TABLE IF NOT EXISTS `siDic` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT NOT NULL, `definition` TEXT NOT NULL, `type` TEXT NOT NULL, `favourite` INTEGER NOT NULL DEFAULT 0, `usage` INTEGER NOT NULL DEFAULT 0)");
                dbWrapper.f.execSQL("CREATE TABLE IF NOT EXISTS `translate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `src_lang` TEXT NOT NULL, `src` TEXT NOT NULL, `tgt_lang` TEXT NOT NULL, `tgt` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
                dbWrapper.f.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `extra` TEXT NOT NULL, `millis` INTEGER NOT NULL)");
                dbWrapper.f.execSQL("CREATE TABLE IF NOT EXISTS `shis` (`word` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`word`))");
                dbWrapper.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash string is the same one passed to the k_2 constructor below, so change
                // both together. INSERT OR REPLACE on id 42 keeps a single row that is rewritten.
                dbWrapper.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad61015fd8355f8361c3d942d59059e5')");
            }

            @Override
            public void b(h.a0.a.b _db) {
                h.a0.a.f.a dbWrapper = (h.a0.a.f.a) _db;
                // Only the six entity tables are dropped. room_master_table is kept.
                dbWrapper.f.execSQL("DROP TABLE IF EXISTS `trlng`");
                dbWrapper.f.execSQL("DROP TABLE IF EXISTS `enDic`");
                dbWrapper.f.execSQL("DROP TABLE IF EXISTS `siDic`");
                dbWrapper.f.execSQL("DROP TABLE IF EXISTS `translate`");
                dbWrapper.f.execSQL("DROP TABLE IF EXISTS `notification_table`");
                dbWrapper.f.execSQL("DROP TABLE IF EXISTS `shis`");
                // Each registered entry is only checked for null here, so a null entry throws
                // NullPointerException.
                List<j_2.b> list = LocalDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(LocalDatabase_Impl.this.h_3.get(i));
                    }
                }
            }

            @Override
            public void c(h.a0.a.b _db) {
                List<j_2.b> list = LocalDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        LocalDatabase_Impl.this.h_3.get(i).a(_db);
                    }
                }
            }

            @Override
            public void d(h.a0.a.b _db) {
                // a_4 is set to this database before i(_db) and the registered entries run.
                LocalDatabase_Impl.this.a_4 = _db;
                LocalDatabase_Impl.this.i(_db);
                List<j_2.b> list = LocalDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        LocalDatabase_Impl.this.h_3.get(i).b(_db);
                    }
                }
            }

            @Override
            public void e(h.a0.a.b _db) {
            }

            @Override
            public void f(h.a0.a.b _db) {
                h.y.u.b.a(_db);
            }

            // Each table is compared with the copy read from the database, in the order trlng,
            // enDic, siDic, translate, notification_table, shis. The first mismatch returns false
            // with the expected and found descriptions. True is returned only when all six match.
            @Override
            public k_2.b g(h.a0.a.b _db) {
                HashMap hashMap = new HashMap(3);
                // The boolean argument mirrors NOT NULL in the CREATE statements in a(), and 1
                // marks the primary key column. Keep these in step with that SQL, or every open
                // will report a mismatch.
                hashMap.put("code", new c_2.a("code", "TEXT", true, 1, null, 1));
                hashMap.put("name", new c_2.a("name", "TEXT", true, 0, null, 1));
                hashMap.put("time", new c_2.a("time", "INTEGER", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                c_2 _infoTrlng = new c_2("trlng", hashMap, hashSet, hashSet2);
                c_2 _existingTrlng = c_2.a(_db, "trlng");
                if (!_infoTrlng.equals(_existingTrlng)) {
                    return new k_2.b(false, "trlng(com.vallania.dicmec.data.model.LngModel).\n Expected:\n" + _infoTrlng + "\n Found:\n" + _existingTrlng);
                }
                HashMap hashMap2 = new HashMap(6);
                // _id is declared without NOT NULL in a(), so it is false here, unlike id in
                // translate and notification_table.
                hashMap2.put("_id", new c_2.a("_id", "INTEGER", false, 1, null, 1));
                hashMap2.put("word", new c_2.a("word", "TEXT", true, 0, null, 1));
                hashMap2.put("definition", new c_2.a("definition", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new c_2.a("type", "TEXT", true, 0, null, 1));
                // The "0" mirrors DEFAULT 0 on favourite and usage. The translate table has no
                // default, so its favourite passes null.
                hashMap2.put("favourite", new c_2.a("favourite", "INTEGER", true, 0, "0", 1));
                hashMap2.put("usage", new c_2.a("usage", "INTEGER", true, 0, "0", 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                c_2 _infoEnDic = new c_2("enDic", hashMap2, hashSet3, hashSet4);
                c_2 _existingEnDic = c_2.a(_db, "enDic");
                if (!_infoEnDic.equals(_existingEnDic)) {
                    return new k_2.b(false, "enDic(com.vallania.dicmec.data.model.EnWordModel).\n Expected:\n" + _infoEnDic + "\n Found:\n" + _existingEnDic);
                }
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("_id", new c_2.a("_id", "INTEGER", false, 1, null, 1));
                hashMap3.put("word", new c_2.a("word", "TEXT", true, 0, null, 1));
                hashMap3.put("definition", new c_2.a("definition", "TEXT", true, 0, null, 1));
                hashMap3.put("type", new c_2.a("type", "TEXT", true, 0, null, 1));
                hashMap3.put("favourite", new c_2.a("favourite", "INTEGER", true, 0, "0", 1));
                hashMap3.put("usage", new c_2.a("usage", "INTEGER", true, 0, "0", 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                c_2 _infoSiDic = new c_2("siDic", hashMap3, hashSet5, hashSet6);
                c_2 _existingSiDic = c_2.a(_db, "siDic");
                if (!_infoSiDic.equals(_existingSiDic)) {
                    return new k_2.b(false, "siDic(com.vallania.dicmec.data.model.SiWordModel).\n Expected:\n" + _infoSiDic + "\n Found:\n" + _existingSiDic);
                }
                HashMap hashMap4 = new HashMap(7);
                hashMap4.put("id", new c_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("src_lang", new c_2.a("src_lang", "TEXT", true, 0, null, 1));
                hashMap4.put("src", new c_2.a("src", "TEXT", true, 0, null, 1));
                hashMap4.put("tgt_lang", new c_2.a("tgt_lang", "TEXT", true, 0, null, 1));
                hashMap4.put("tgt", new c_2.a("tgt", "TEXT", true, 0, null, 1));
                hashMap4.put("favourite", new c_2.a("favourite", "INTEGER", true, 0, null, 1));
                hashMap4.put("time", new c_2.a("time", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                c_2 _infoTranslate = new c_2("translate", hashMap4, hashSet7, hashSet8);
                c_2 _existingTranslate = c_2.a(_db, "translate");
                if (!_infoTranslate.equals(_existingTranslate)) {
                    return new k_2.b(false, "translate(com.vallania.dicmec.data.model.TranslateModel).\n Expected:\n" + _infoTranslate + "\n Found:\n" + _existingTranslate);
                }
                HashMap hashMap5 = new HashMap(6);
                hashMap5.put("id", new c_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("title", new c_2.a("title", "TEXT", true, 0, null, 1));
                hashMap5.put("body", new c_2.a("body", "TEXT", true, 0, null, 1));
                hashMap5.put("type", new c_2.a("type", "TEXT", true, 0, null, 1));
                hashMap5.put("extra", new c_2.a("extra", "TEXT", true, 0, null, 1));
                hashMap5.put("millis", new c_2.a("millis", "INTEGER", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                c_2 _infoNotificationTable = new c_2("notification_table", hashMap5, hashSet9, hashSet10);
                c_2 _existingNotificationTable = c_2.a(_db, "notification_table");
                if (!_infoNotificationTable.equals(_existingNotificationTable)) {
                    return new k_2.b(false, "notification_table(com.vallania.dicmec.data.model.NotificationModel).\n Expected:\n" + _infoNotificationTable + "\n Found:\n" + _existingNotificationTable);
                }
                HashMap hashMap6 = new HashMap(2);
                hashMap6.put("word", new c_2.a("word", "TEXT", true, 1, null, 1));
                hashMap6.put("time", new c_2.a("time", "INTEGER", false, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                c_2 _infoShis = new c_2("shis", hashMap6, hashSet11, hashSet12);
                c_2 _existingShis = c_2.a(_db, "shis");
                if (_infoShis.equals(_existingShis)) {
                    return new k_2.b(true, null);
                }
                return new k_2.b(false, "shis(com.vallania.dicmec.data.model.SearchHistoryModel).\n Expected:\n" + _infoShis + "\n Found:\n" + _existingShis);
            }
        }, "ad61015fd8355f8361c3d942d59059e5", "24736dff7e5fb7dd4d77596c462b9986");
        Context context = config.b;
        String dbName = config.c;
        // A null context throws IllegalArgumentException before any helper is built.
        if (context != null) {
            return config.a.a(new h.a0.a.c_2.b(context, dbName, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.vallania.dicmec.data.db.LocalDatabase
    public WordSource wordSource() {
        // Double-checked lazy creation. The volatile field lets the unlocked read see a fully
        // built object, and the second check inside the lock keeps two threads from each creating
        // one.
        if (this.translateDao != null) {
            return this.translateDao;
        }
        synchronized (this) {
            if (this.translateDao == null) {
                this.translateDao = new NotificationDaoImpl(this);
            }
        }
        return this.translateDao;
    }

    @Override // com.vallania.dicmec.data.db.LocalDatabase
    public WordReader wordReader() {
        // Same lazy pattern. A single instance is created per database object and then reused.
        if (this.wordDao != null) {
            return this.wordDao;
        }
        synchronized (this) {
            if (this.wordDao == null) {
                this.wordDao = new TranslateDaoImpl(this);
            }
        }
        return this.wordDao;
    }

    @Override // com.vallania.dicmec.data.db.LocalDatabase
    public DictionaryDataSource dictionaryDataSource() {
        // Same lazy pattern, guarded by the same lock as the other two getters.
        if (this.languageDao != null) {
            return this.languageDao;
        }
        synchronized (this) {
            if (this.languageDao == null) {
                this.languageDao = new WordDaoImpl(this);
            }
        }
        return this.languageDao;
    }
}
