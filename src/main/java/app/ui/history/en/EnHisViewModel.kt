/*
 * Backs the English history list: it builds a paged LiveData of words with usage of at least 1,
 * highest usage first, and runs the favourite and clear-history writes. Each public write method
 * launches on a Main-dispatcher scope and hands the database call to an IO context through a
 * private suspend helper. The injected WordDao must be a WordDaoImpl, because every database path
 * casts to it. Cancelling the shared job in onCleared stops any writes still pending.
 */
package app.ui.history.en

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ClearEnUsageTask
import app.data.dao.WordDao
import app.data.dao.EnWordHistoryDataSourceFactory
import app.data.dao.WordDaoImpl
import app.ui.helpers.enToWordModel
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnHisViewModel(
    dataSource: WordDao,
    app: Application
) : AndroidViewModel(app) {
    val repository: WordDao = dataSource
    private var job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)
    val history: LiveData<PagedList<WordModel>>

    init {
        // EnWordMapper converts each EnWordModel row the factory loads into a WordModel before it
        // reaches the list; the query binds zero arguments.
        val dataSourceFactory: DataSource.Factory<Int, WordModel> =
            EnWordHistoryDataSourceFactory(
                repository as WordDaoImpl,
                RoomSQLiteQuery.acquire(
                    "SELECT * from enDic WHERE usage >= 1 ORDER BY usage DESC",
                    0
                )
            ).map(EnWordMapper)

        // maxSize 30 equals pageSize 10 plus twice the default prefetch distance of 10, the
        // smallest size the paging config accepts; pages loaded beyond it are dropped.
        history = dataSourceFactory.toLiveData(
            config = Config(
                pageSize = 10,
                enablePlaceholders = true,
                maxSize = 30
            ),
        )
    }

    fun setEnFavourite(id: Int) {
        scope.launch {
            // The favourite time is taken when the call is made, on the main thread, before the
            // switch to the IO dispatcher.
            setEnFavouriteSuspend(id, System.currentTimeMillis())
        }
    }

    private suspend fun setEnFavouriteSuspend(id: Int, favouriteTime: Long) {
        withContext(Dispatchers.IO) {
            (repository as WordDaoImpl).setEnFavourite(id, favouriteTime)
        }
    }

    fun clrEnFavourite(id: Int) {
        scope.launch {
            clrEnFavouriteSuspend(id)
        }
    }

    private suspend fun clrEnFavouriteSuspend(id: Int) {
        withContext(Dispatchers.IO) {
            (repository as WordDaoImpl).clearEnFavourite(id)
        }
    }

    fun clrAllEnHistory() {
        scope.launch {
            clrAllEnHistorySuspend()
        }
    }

    private suspend fun clrAllEnHistorySuspend() {
        withContext(Dispatchers.IO) {
            // Resets the usage of all English words inside one database transaction
            val dao = repository as WordDaoImpl
            CoroutinesRoom.execute(dao.database, true, ClearEnUsageTask(dao))
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    object EnWordMapper : Function<EnWordModel, WordModel> {
        override fun apply(input: EnWordModel): WordModel {
            return enToWordModel(input)
        }
    }
}
