/*
 * Holds the paged search results for one word and the favourite toggles for its result list. At
 * construction isEnglish(word) selects the enDic or siDic table, a prefix query feeds a paging
 * data source factory, and each row is mapped to WordModel before the pages are exposed as
 * LiveData. Favourite changes launch coroutines in a main-thread scope that onCleared cancels.
 */
package app.ui.search.result

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.EnWordSearchDataSourceFactory
import app.data.dao.SiWordSearchFactory
import app.data.dao.WordDaoImpl
import app.ui.helpers.enToWordModel
import app.ui.helpers.isEnglish
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SearchResultViewModel constructor(private val word:String, val dataSource: WordDao, application: Application) : AndroidViewModel(application) {

    /**
     * SupervisorJob keeps one failed favourite update from cancelling the scope and the other
     * launches.
     */
    private var job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    val searchResults: LiveData<PagedList<WordModel>>

    init {
        // Prefix search in the dictionary matching the language of the word
        if (isEnglish(word)) {
            // The ? || '%' pattern matches words that start with the search text: for "ca" it
            // becomes "ca%", matching "cat" and "car". Binding keeps the text out of the SQL
            // string.
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM enDic WHERE word LIKE ? || '%'", 1)
            if (word == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, word)
            }
            // Pages hold 10 rows, placeholders stand in for rows not yet loaded, and at most 30
            // rows stay in memory before older pages are dropped.
            searchResults = EnWordSearchDataSourceFactory(dataSource as WordDaoImpl, statement).map(EnWordMapper).toLiveData(
                    config = PagedList.Config.Builder()
                            .setPageSize(10)
                            .setEnablePlaceholders(true)
                            .setMaxSize(30)
                            .build()
            )
        }
        else {
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM siDic WHERE word LIKE ? || '%'", 1)
            if (word == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, word)
            }
            searchResults = SiWordSearchFactory(dataSource as WordDaoImpl, statement).map(SiWordMapper).toLiveData(
                    config = PagedList.Config.Builder()
                            .setPageSize(10)
                            .setEnablePlaceholders(true)
                            .setMaxSize(30)
                            .build()
            )
        }

    }

    /**
     * Returns at once; the write runs later in scope and no result comes back to the caller.
     */
    fun setEnFavourite(id: Int) {
        scope.launch {
            setEnFavouriteCoroutine(this@SearchResultViewModel, id)
        }
    }

    fun clearEnFavourite(id: Int) {
        scope.launch {
            clearEnFavouriteCoroutine(this@SearchResultViewModel, id)
        }
    }

    fun setSiFavourite(id: Int) {
        scope.launch {
            setSiFavouriteCoroutine(this@SearchResultViewModel, id)
        }
    }

    fun clearSiFavourite(id: Int) {
        scope.launch {
            clearSiFavouriteCoroutine(this@SearchResultViewModel, id)
        }
    }

    /**
     * Converts each English row into the shared WordModel so both branches yield the same LiveData
     * type.
     */
    private object EnWordMapper: Function<EnWordModel, WordModel> {
        override fun apply(input: EnWordModel): WordModel {
            return enToWordModel(input)
        }
    }

    private object SiWordMapper: Function<SiWordModel, WordModel> {
        override fun apply(input: SiWordModel): WordModel {
            return siToWordModel(input)
        }
    }

    /**
     * Cancelling job stops any favourite update still running in scope.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

}
