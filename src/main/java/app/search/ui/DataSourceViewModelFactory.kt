/*
 * Builds SearchViewModel from the stored WordDao and Application; any other requested ViewModel
 * class makes create throw IllegalArgumentException.
 */
package app.search.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class DataSourceViewModelFactory(val dataSource: WordDao, val application: Application): ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    if(modelClass.isAssignableFrom(SearchViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST") return SearchViewModel(dataSource, application) as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
