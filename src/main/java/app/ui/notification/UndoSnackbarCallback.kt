package app.ui.notification

import com.google.android.material.snackbar.Snackbar

internal class UndoSnackbarCallback(private val showUndoSnackbar: ShowUndoSnackbar) : Snackbar.Callback() {
    /**
     * Runs on every dismissal event but a newer snackbar's, which takes over the selection, so
     * the selection never outlives the snackbar.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        val fragment = showUndoSnackbar.fragment
        if (event != DISMISS_EVENT_CONSECUTIVE) fragment.selectedNotification = null
    }
}
