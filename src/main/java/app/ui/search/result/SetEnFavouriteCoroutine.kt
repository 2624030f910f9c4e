/*
 * Marks a word as an English favourite, taking the timestamp on the caller's thread before moving
 * the database write to the IO dispatcher.
 */
package app.ui.search.result

import app.data.dao.WordDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setEnFavouriteCoroutine(viewModel: SearchResultViewModel, wordId: Int) {
    val timestamp = System.currentTimeMillis()
    return withContext(Dispatchers.IO) {
        (viewModel.dataSource as WordDaoImpl).setEnFavourite(wordId, timestamp)
    }
}
