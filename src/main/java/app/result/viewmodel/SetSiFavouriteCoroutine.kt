/*
 * Marks wordId as a Si favourite. The current time in milliseconds is captured before switching to
 * the IO dispatcher, where SetSiFavouriteSuspendCoroutine performs the write.
 */
package app.result.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetSiFavouriteCoroutine(val viewModel: ResultViewModel, val wordId: Int) {
    suspend operator fun invoke() {
        val time = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            SetSiFavouriteSuspendCoroutine(
                viewModel,
                wordId,
                time
            ).invoke()
        }
    }
}
