package com.vallania.dicmec.data.db

import android.app.Application
import androidx.room.RoomSQLiteQuery
import app.data.dao.EnWordLookupCallable
import app.data.dao.SiWordLookupCallable
import app.data.dao.WordDaoImpl
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SiWordModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private val dao by lazy {
        LocalDatabase.getInstance(RuntimeEnvironment.getApplication() as Application).dictionaryDataSource() as WordDaoImpl
    }

    // Room refuses queries on the main thread, as the app's LiveData runs them elsewhere
    private fun <T> background(task: Callable<T>): T = Executors.newSingleThreadExecutor().submit(task).get()

    private fun lookup(table: String, word: String): Any? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM $table WHERE word=?", 1)
        query.bindString(1, word)
        return background(if (table == "enDic") EnWordLookupCallable(dao, query) else SiWordLookupCallable(dao, query))
    }

    @Test
    fun bundledArchiveOpensWithBothDictionaries() {
        assertEquals("apple", (lookup("enDic", "apple") as EnWordModel).word)
        assertEquals("ගස", (lookup("siDic", "ගස") as SiWordModel).word)
        assertNull(lookup("enDic", "notaword"))
    }

    @Test
    fun englishFavouriteIsSetAndCleared() {
        val apple = lookup("enDic", "apple") as EnWordModel
        runBlocking { dao.setEnFavourite(apple.id!!, 1234L) }
        assertEquals(1234L, (lookup("enDic", "apple") as EnWordModel).favourite)
        runBlocking { dao.clearEnFavourite(apple.id!!) }
        assertEquals(0L, (lookup("enDic", "apple") as EnWordModel).favourite)
    }
}
