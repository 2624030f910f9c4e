/*
 * Clears a word's Si favourite on the IO dispatcher, keeping the database call off the caller's
 * thread.
 */
package app.ui.search.result

import app.data.dao.WordDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearSiFavouriteCoroutine(viewModel: SearchResultViewModel, wordId: Int) {
    return withContext(Dispatchers.IO) {
        (viewModel.dataSource as WordDaoImpl).clearSiFavourite(wordId)
    }
}
