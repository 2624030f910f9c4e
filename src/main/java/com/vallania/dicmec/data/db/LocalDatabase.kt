/*
 * Gives the process one shared Room database over six entity tables. getInstance creates it once
 * under a lock through open. open builds it from an existing dictionary.db file, or first extracts
 * the bundled archive. The three migrations share one step that creates trlng, translate,
 * notification_table and shis when absent, and clearAllTables deletes the rows of every table
 * named in TABLES.
 */
package com.vallania.dicmec.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.WordDao
import app.data.dao.TranslateDao
import app.data.dao.NotificationDao
import app.data.init.DatabaseExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.LngModel
import com.vallania.dicmec.data.model.NotificationModel
import com.vallania.dicmec.data.model.SearchHistoryModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.TranslateModel

/**
 * The app's Room database. LocalDatabase_Impl holds the schema; the dictionary itself ships as a
 * 7z archive in assets and is copied in on first use.
 */
@Database(
    entities = [LngModel::class, EnWordModel::class, SiWordModel::class, TranslateModel::class,
        NotificationModel::class, SearchHistoryModel::class],
    version = 5,
    exportSchema = false
)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    abstract fun translateDao(): TranslateDao

    abstract fun wordDao(): WordDao

    /**
     * Deletes rows one table at a time and leaves the tables and their schema in place. TABLES
     * must list every entity table for this to empty them all.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        for (table in TABLES) db.execSQL("DELETE FROM `$table`")
    }

    companion object {
        private val TABLES = listOf("trlng", "enDic", "siDic", "translate", "notification_table", "shis")

        // Older databases may lack the tables the app keeps beside the dictionary.
        private class AddTablesMigration(start: Int, end: Int) : Migration(start, end) {
            // IF NOT EXISTS makes each statement a no-op for a table already present. That is why
            // one class can serve every version step, and enDic and siDic are left untouched.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `trlng` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`code`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `translate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `src_lang` TEXT NOT NULL, `src` TEXT NOT NULL, `tgt_lang` TEXT NOT NULL, `tgt` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `time` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `extra` TEXT NOT NULL, `millis` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `shis` (`word` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`word`))")
            }
        }

        val MIGRATION_1_2: Migration = AddTablesMigration(1, 2)
        val MIGRATION_2_3: Migration = AddTablesMigration(2, 3)
        val MIGRATION_3_4: Migration = AddTablesMigration(3, 4)

        @Volatile
        private var INSTANCE: LocalDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): LocalDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: open(context.applicationContext).also { INSTANCE = it }
        }

        // On first use the archive is extracted and DatabaseExtractCallback builds the database
        // from the extracted file; later the database file is there already.
        private fun open(context: Context): LocalDatabase {
            var database: LocalDatabase? = null
            // database!! below throws unless the callback has handed over the database by the time
            // this branch returns.
            val callback = DatabaseExtractCallback(context) { database = it as LocalDatabase }
            if (context.getDatabasePath("dictionary.db").exists()) {
                callback.onSucceed()
            } else {
                // Extracts into the app's external files directory, and the callback is called
                // from there.
                Z7Extractor.extractAsset(context.assets, "dictionary.7z", context.getExternalFilesDir(null)!!.path, callback)
            }
            return database!!
        }
    }
}
