/*
 * Deletes one translation through dataSource on the IO dispatcher, then hands its Int result to
 * callback after returning to the caller's context.
 */
package app.translate.ui.translate.actions

import com.vallania.dicmec.data.model.TranslateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TranslateViewModel.deleteTranslate(model: TranslateModel, callback: (Int) -> Unit) {
    val result = withContext(Dispatchers.IO) {
        dataSource.delete(model)
    }

    callback.invoke(result)
}
