/*
 * Exposes the English word table as paged LiveData and sets or clears favourites off the main
 * thread. Rows from "SELECT * from enDic" are mapped to WordModel by enToWordModel and loaded 10
 * per page with placeholders, keeping at most 30 items in memory. Favourite writes start on a
 * main-thread scope tied to job and switch to the IO dispatcher, and onCleared cancels job, so
 * pending writes are dropped. dataSource must really be a WordDaoImpl, or the casts throw
 * ClassCastException.
 */
package app.ui.dictionary.en

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.EnWordDataSourceFactory
import app.data.dao.WordDaoImpl
import app.ui.helpers.enToWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnDictionaryViewModel(
        val dataSource: WordDao,
        application: Application
) : AndroidViewModel(application) {

    var job = Job()

    val scope = CoroutineScope(Dispatchers.Main + job)

    val words: LiveData<PagedList<WordModel>> =
        EnWordDataSourceFactory(dataSource as WordDaoImpl, RoomSQLiteQuery.acquire("SELECT * from enDic", 0)).map {
            enToWordModel(it)
        }.toLiveData(
            Config(
                pageSize = 10,
                enablePlaceholders = true,
                maxSize = 30
            )
        )

    fun setEnFavourite(id: Int) {
        scope.launch {
            // The stamp is wall-clock milliseconds taken when the tap is handled, before the
            // switch to IO.
            setEnFavouriteSuspend(id, System.currentTimeMillis())
        }
    }

    private suspend fun setEnFavouriteSuspend(id: Int, stamp: Long) {
        withContext(Dispatchers.IO) {
            (dataSource as WordDaoImpl).setEnFavourite(id, stamp)
        }
    }

    fun clrEnFavourite(id: Int) {
        scope.launch {
            clrEnFavouriteSuspend(id)
        }
    }

    private suspend fun clrEnFavouriteSuspend(id: Int) {
        withContext(Dispatchers.IO) {
            (dataSource as WordDaoImpl).clearEnFavourite(id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
