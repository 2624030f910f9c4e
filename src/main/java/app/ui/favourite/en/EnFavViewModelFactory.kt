/*
 * Creates EnFavViewModel with the given WordDao and Application, which the default provider cannot
 * pass to its constructor.
 */
package app.ui.favourite.en

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class EnFavViewModelFactory(
    private val dataSource: WordDao,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException.
        if (modelClass.isAssignableFrom(EnFavViewModel::class.java)) {
            return EnFavViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
