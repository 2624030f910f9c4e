/*
 * Exposes English favourites as paged LiveData of WordModel, built from a Room query over enDic
 * rows whose favourite is at least 1, and owns a main-dispatcher coroutine scope that callers use
 * for database work.
 */
package app.ui.favourite.en

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.EnWordFavouriteDataSourceFactory
import app.data.dao.WordDaoImpl
import app.ui.helpers.enToWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class EnFavViewModel(val dataSource: WordDao, application: Application) :
    AndroidViewModel(application) {

    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)

    // Paged English favourites, ordered by their favourite value
    val favourites: LiveData<PagedList<WordModel>> = EnWordFavouriteDataSourceFactory(
        dataSource as WordDaoImpl,
        RoomSQLiteQuery.acquire("SELECT * from enDic WHERE favourite >= 1 ORDER BY favourite ASC", 0)
    )
        .map(::enToWordModel)
        .toLiveData(
            Config(
                pageSize = 10,
                enablePlaceholders = true,
                maxSize = 30
            )
        )

    /**
     * Cancelling the job cancels every coroutine launched in scope, so work the fragment started
     * there stops when the ViewModel is cleared.
     */
    override fun onCleared() {
        job.cancel()
    }
}
