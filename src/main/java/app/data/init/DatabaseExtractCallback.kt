/*
 * Waits for a 7z extraction to finish, then opens a Room database seeded from the extracted
 * dictionary.db in the app's external files directory and passes it to the supplied callback. The
 * start, progress, file-count and error events do nothing, so when extraction fails the callback
 * is never called.
 */
package app.data.init

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.hzy.lib7z.IExtractCallback
import com.vallania.dicmec.data.db.LocalDatabase
import java.io.File

class DatabaseExtractCallback(
    private val context: Context,
    private val callback: (RoomDatabase) -> Unit
) : IExtractCallback {
    override fun onStart() {
    }

    override fun onProgress(name: String, size: Long) {
    }

    override fun onGetFileNum(fileNum: Int) {
    }

    override fun onError(errorCode: Int, message: String) {
    }

    override fun onSucceed() {
        // build() only sets Room up; Room copies the seed file and opens the database on first
        // access, after callback has received db.
        val db = Room.databaseBuilder(context, LocalDatabase::class.java, "dictionary.db")
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // Remove the extracted database file
                    val innerFile = File("${context.getExternalFilesDir(null)?.path}/dictionary.db")
                    if (innerFile.exists())
                        innerFile.delete()
                }
            })
            .addMigrations(LocalDatabase.MIGRATION_1_2, LocalDatabase.MIGRATION_2_3, LocalDatabase.MIGRATION_3_4)
            .createFromFile(File("${context.getExternalFilesDir(null)?.path}/dictionary.db"))
            .build()
        callback(db)
    }
}
