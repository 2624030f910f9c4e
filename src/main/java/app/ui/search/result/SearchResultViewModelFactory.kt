/*
 * Supplies SearchResultViewModel with its search word, data source and application, which a
 * default ViewModel factory cannot pass.
 */
package app.ui.search.result

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class SearchResultViewModelFactory(private val word: String, private val dataSource: WordDao, private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts supertypes of SearchResultViewModel, such as ViewModel; any unrelated class
        // reaches the IllegalArgumentException.
        if (modelClass.isAssignableFrom(SearchResultViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SearchResultViewModel(word, dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
