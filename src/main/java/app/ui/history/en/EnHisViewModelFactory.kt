/*
 * Builds EnHisViewModel for a ViewModelProvider from the stored WordDao and Application, so the
 * view model can take constructor arguments.
 */
package app.ui.history.en

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class EnHisViewModelFactory(private val dataSource: WordDao, private val application: Application) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes only when modelClass is EnHisViewModel or a supertype of it; anything else
        // throws.
        if (modelClass.isAssignableFrom(EnHisViewModel::class.java)) {
            return EnHisViewModel(dataSource,application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
