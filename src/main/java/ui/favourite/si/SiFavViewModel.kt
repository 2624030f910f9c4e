/*
 * Provides favourite rows from the siDic table as LiveData of paged WordModel lists, and suspend
 * functions that clear one favourite or all of them. init builds a raw Room query, pages it
 * through SiWordFavouriteFactory and maps each SiWordModel with siToWordModel. Callers launch work
 * on scope, which runs on Main and is cancelled in onCleared.
 */
package ui.favourite.si

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.SiFavouriteClearer
import app.data.dao.SiWordFavouriteFactory
import app.data.dao.WordDaoImpl
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SiFavViewModel(val dataSource: WordDao, application: Application) :
    AndroidViewModel(application) {

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope or its other jobs.
     */
    private val viewModelJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Stateless, so one shared object does the mapping for every page.
     */
    private object WordModelMapper : Function<SiWordModel, WordModel>{
        override fun apply(input: SiWordModel): WordModel {
            return siToWordModel(input)
        }
    }
    val favourites: LiveData<PagedList<WordModel>>

    // Runs the clearer inside a Room transaction
    suspend fun clearAllSiFavouriteSuspend() {
        // Requires dataSource to be a WordDaoImpl, because the database comes from that class; any
        // other WordDao throws ClassCastException.
        val db = (dataSource as WordDaoImpl).database
        CoroutinesRoom.execute(db, true, SiFavouriteClearer(dataSource))
    }

    suspend fun clearSiFavouriteSuspend(wordId: Int) {
        (dataSource as WordDaoImpl).clearSiFavourite(wordId)
    }


    init {
        val dao = (dataSource as WordDaoImpl)
        // Rows with favourite 0 are left out, and the lowest favourite values come first; the
        // query has 0 bind arguments.
        val sqliteQuery = RoomSQLiteQuery.acquire("SELECT * from siDic WHERE favourite >= 1 ORDER BY favourite ASC", 0)
        // Pages of 10 rows, a first load of 30 rows (3*10), and the next page loads within 10
        // items of the loaded edge.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(true)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(3*10)
            .build()

        favourites = LivePagedListBuilder(SiWordFavouriteFactory(dao, sqliteQuery).map(WordModelMapper), config).build()
    }
}
