package app.translate.ui.translate.actions

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.TranslateModel
import com.vallania.dicmec.ui.translate.translate.TranslateFragment
import kotlinx.coroutines.launch

class DeleteUndoAction(
    val model: TranslateModel,
    val fragment: TranslateFragment
) : (Int) -> Unit {

    override fun invoke(deleted: Int) {
        // Clears the input only when the deleted item is the one currently selected.
        if(TranslateFragment.selectedModel?.id == model.id) {
            fragment.resetInput()
        }

        val view = fragment.requireView()
        val message = view.resources.getString(R.string.swipe_delete_undo)
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)

        // Undo action: puts the deleted item back.
        snackbar.setAction(R.string.undo) { _: View ->
            // Undo restores selectedItem, not model; if it is already null, nothing is
            // re-inserted.
            fragment.selectedItem?.let { translateItem ->
                val translateViewModel = fragment.translateViewModel
                translateViewModel.scope.launch {
                    translateViewModel.insertTranslate(translateItem) {
                        fragment.selectedItem = null
                    }
                }
            }
        }

        snackbar.addCallback(object : Snackbar.Callback() {
            // Any dismissal, undo included, clears selectedItem; the undo coroutine has already
            // captured its own copy. A newer snackbar's dismissal of this one leaves it, as it is
            // that snackbar's item.
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (event != DISMISS_EVENT_CONSECUTIVE) fragment.selectedItem = null
            }
        })
        snackbar.show()
    }
}
