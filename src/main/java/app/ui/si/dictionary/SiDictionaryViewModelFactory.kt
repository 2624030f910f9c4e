/*
 * Builds SiDictionaryViewModel, whose constructor needs a DAO and Application that a default
 * provider cannot pass.
 */
package app.ui.si.dictionary

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.WordDao

class SiDictionaryViewModelFactory constructor(
	private val dataSource: WordDao, private val application: Application
) : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// isAssignableFrom also accepts supertypes; unrelated classes throw.
		if (modelClass.isAssignableFrom(SiDictionaryViewModel::class.java)) {
			return SiDictionaryViewModel(dataSource, application) as T
		}
		throw IllegalArgumentException("Unknown ViewModel class")
	}
}
