/*
 * Clears the Si favourite mark of one word by running ClearSiFavouriteSuspendCoroutine on the IO
 * dispatcher, so the database write stays off the caller's thread.
 */
package app.result.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearSiFavouriteCoroutine(val viewModel: ResultViewModel, val wordId: Int) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ClearSiFavouriteSuspendCoroutine(viewModel, wordId).invoke()
        }
    }
}
