/*
 * Holds state for a word result screen: wordModelLiveData, seeded from the constructor, plus the
 * DAO and the online holder. Each suspend wrapper builds a helper object with this model and the
 * word id, then invokes it. scope runs on the main dispatcher under job, and onCleared cancels
 * job, ending every coroutine launched in scope.
 */
package app.result.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.dao.WordDao
import app.network.SingletonHolder
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ResultViewModel(
    dictionaryDetailModel: WordModel?,
    val dataSource: WordDao,
    val onlineRepository: SingletonHolder,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Every coroutine launched in scope is a child of this Job, so one cancel stops them all.
     */
    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)

    val wordModelLiveData = MutableLiveData<WordModel>()

    init {
        // With a null model, the LiveData keeps no value and observers receive nothing until it is
        // set.
        if (dictionaryDetailModel != null) {
            wordModelLiveData.value = dictionaryDetailModel
        }
    }

    suspend fun setEnHistory(wordId: Int) = SetEnHistoryCoroutine(this, wordId).invoke()
    suspend fun setSiHistory(wordId: Int) = SetSiHistoryCoroutine(this, wordId).invoke()
    suspend fun setEnFavourite(wordId: Int) = SetEnFavouriteCoroutine(this, wordId).invoke()
    suspend fun setSiFavourite(wordId: Int) = SetSiFavouriteCoroutine(this, wordId).invoke()
    suspend fun clearEnFavourite(wordId: Int) = ClearEnFavouriteCoroutine(this, wordId).invoke()
    suspend fun clearSiFavourite(wordId: Int) = ClearSiFavouriteCoroutine(this, wordId).invoke()

    override fun onCleared() {
        job.cancel()
    }
}
