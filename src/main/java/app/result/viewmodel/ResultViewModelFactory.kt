/*
 * Creates ResultViewModel with its constructor arguments. ViewModelProvider cannot supply the
 * WordModel, DAO and holder by itself.
 */
package app.result.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao
import app.network.SingletonHolder
import com.vallania.dicmec.data.model.WordModel

class ResultViewModelFactory(
    private val dictionaryDetailModel: WordModel?,
    private val dataSource: WordDao,
    private val onlineRepository: SingletonHolder,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ResultViewModel or any supertype such as ViewModel, and any
        // other class throws. The cast is unchecked because T is erased at runtime.
        return if (modelClass.isAssignableFrom(ResultViewModel::class.java)) {
            ResultViewModel(
                dictionaryDetailModel,
                dataSource,
                onlineRepository,
                application
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
