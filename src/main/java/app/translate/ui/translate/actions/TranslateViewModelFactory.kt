/*
 * Builds TranslateViewModel for ViewModelProvider from the constructor arguments it captures, and
 * rejects any other requested class with IllegalArgumentException.
 */
package app.translate.ui.translate.actions

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.TranslateDao
import app.network.ServiceProvider

@Suppress("UNCHECKED_CAST")
class TranslateViewModelFactory(
    private val pair: Pair<String, String>,
    private val translate: ServiceProvider,
    private val dataSource: TranslateDao,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts a supertype of TranslateViewModel, because isAssignableFrom checks whether
        // the view model can be assigned to modelClass.
        if (modelClass.isAssignableFrom(TranslateViewModel::class.java)) {
            return TranslateViewModel(pair, translate, dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
