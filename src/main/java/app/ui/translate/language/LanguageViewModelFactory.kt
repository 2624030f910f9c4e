/*
 * Builds LanguageViewModel from the given pair, service provider, WordDao and Application; any
 * other ViewModel class makes create throw IllegalArgumentException.
 */
package app.ui.translate.language

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao
import app.network.ServiceProvider

@Suppress("UNCHECKED_CAST")
class LanguageViewModelFactory(val pair: Pair<String, String?>, val translate: ServiceProvider, val dataSource: WordDao, val application: Application): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast is sound because this branch runs only when T can hold a
        // LanguageViewModel.
        if(modelClass.isAssignableFrom(LanguageViewModel::class.java)) {
            return LanguageViewModel(pair, translate, dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
