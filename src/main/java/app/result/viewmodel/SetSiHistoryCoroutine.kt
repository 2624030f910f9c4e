/*
 * Records a Si history entry for wordId. It calls the view model's setSiHistorySuspend on the IO
 * dispatcher, passing a timestamp taken beforehand.
 */
package app.result.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetSiHistoryCoroutine(val viewModel: ResultViewModel, val wordId: Int) {
    suspend operator fun invoke() {
        val time = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            viewModel.setSiHistorySuspend(wordId, time)
        }
    }
}
