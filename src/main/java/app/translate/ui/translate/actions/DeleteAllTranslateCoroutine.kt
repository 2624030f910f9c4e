/*
 * Calls dataSource.deleteAll() on the IO dispatcher so the suspending caller's thread stays
 * unblocked.
 */
package app.translate.ui.translate.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TranslateViewModel.deleteAllTranslate() {
    withContext(Dispatchers.IO) {
        dataSource.deleteAll()
    }
}
