/*
 * Undo action for the snackbar from ShowUndoSnackbar: re-inserts the fragment's selected
 * notification and clears the selection once the insert returns. If nothing is selected, it does
 * nothing.
 */
package app.ui.notification

import android.view.View

internal class UndoClickHandler(private val showUndoSnackbar: ShowUndoSnackbar): (View) -> Unit {
    override fun invoke(view: View) {
        val fragment = showUndoSnackbar.fragment
        val notification = fragment.selectedNotification
        notification?.let {
            fragment.notificationViewModel.insertNotification(it, ClearFragmentModelAction(fragment))
        }
    }
}
