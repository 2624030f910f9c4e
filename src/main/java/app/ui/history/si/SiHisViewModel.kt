/*
 * Exposes the si history as LiveData of a PagedList of WordModel and carries out the favourite and
 * clear writes for SiHisFragment. The init block pages a raw query, mapping each SiWordModel
 * through WordModelMapper. Every database call casts the WordDao to WordDaoImpl, so any other
 * implementation throws ClassCastException.
 */
package app.ui.history.si

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ClearAllSiHistoryCallable
import app.data.dao.WordDao
import app.data.dao.SiWordHistoryFactory
import app.data.dao.WordDaoImpl
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SiHisViewModel(
    private val dataSource: WordDao,
    application: Application
) : AndroidViewModel(application) {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
     * scope.
     */
    private var viewModelJob = SupervisorJob()
    val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)


    val siHisList: LiveData<PagedList<WordModel>>

    init {

        // Keeps only words used at least once, most used first; acquire gets 0 because the query
        // has no bind arguments.
        val RAW_QUERY = "SELECT * from siDic WHERE usage >= 1 ORDER BY usage DESC"
        val query = RoomSQLiteQuery.acquire(RAW_QUERY, 0)
        val dataSourceFactory: DataSource.Factory<Int, WordModel> =
            SiWordHistoryFactory(dataSource as WordDaoImpl, query)
                .map(WordModelMapper)


        // maxSize must be at least pageSize + 2 × prefetchDistance, here 10 + 2 × 10 = 30, so 30
        // is the smallest value the builder accepts; placeholders make the list report every row,
        // with unloaded rows as null.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(30)
            .setPrefetchDistance(10)
            .setMaxSize(30)
            .build()
        siHisList = LivePagedListBuilder(dataSourceFactory, config).build()

    }

    object WordModelMapper : Function<SiWordModel, WordModel> {
        override fun apply(input: SiWordModel): WordModel {
            return siToWordModel(input)
        }
    }

    override fun onCleared() {
        viewModelJob.cancel()
    }

    suspend fun clrAllSiHistorySuspend() {
        val dao = dataSource as WordDaoImpl
        // Runs the clearing query inside a Room transaction
        CoroutinesRoom.execute(dao.database, true, ClearAllSiHistoryCallable(dao))
    }

    suspend fun clrSiFavouriteSuspend(wordId: Int) {
        (dataSource as WordDaoImpl).clearSiFavourite(wordId)
    }

    suspend fun setSiFavouriteSuspend(wordId: Int, time: Long) {
        (dataSource as WordDaoImpl).setSiFavourite(wordId, time)
    }
}
