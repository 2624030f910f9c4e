/*
 * Builds SiFavViewModel with the given WordDao and Application, and rejects any other requested
 * class.
 */
package ui.favourite.si

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class SiFavViewModelFactory(
    private val dataSource: WordDao,
    private val application: Application
) :ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SiFavViewModel or any supertype of it; anything else falls through to the
        // exception.
        if(modelClass.isAssignableFrom(SiFavViewModel::class.java)){
            @Suppress("UNCHECKED_CAST")
            return SiFavViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
