/*
 * Lets ViewModelProvider build EnDictionaryViewModel with the DAO and application it needs. A
 * request for any class other than EnDictionaryViewModel or one of its supertypes throws
 * IllegalArgumentException.
 */
package app.ui.dictionary.en

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class EnDictionaryViewModelFactory(
        private val dataSource: WordDao,
        private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(EnDictionaryViewModel::class.java)) {
            EnDictionaryViewModel(dataSource, application) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
