package app.ui.notification

import com.google.android.material.snackbar.Snackbar

internal class UndoSnackbarCallback(private val showUndoSnackbar: ShowUndoSnackbar) : Snackbar.Callback() {
    /**
     * Runs on every dismissal event, so the selection never outlives the snackbar.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        val fragment = showUndoSnackbar.fragment
        fragment.selectedNotification = null
    }
}
