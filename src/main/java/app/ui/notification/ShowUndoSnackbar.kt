package app.ui.notification

import com.google.android.material.snackbar.Snackbar
import com.vallania.dicmec.R
import com.vallania.dicmec.ui.notification.NotificationFragment

internal class ShowUndoSnackbar(val fragment: NotificationFragment) : (Int) -> Unit {
    /**
     * The deleted row count is ignored; undo acts on the fragment's selectedNotification.
     * requireView throws if the fragment has no view.
     */
    override fun invoke(deleted: Int) {
        fragment.requireView().let { view ->
            Snackbar.make(
                view,
                view.resources.getString(R.string.swipe_delete_undo),
                Snackbar.LENGTH_LONG
            ).apply {
                setAction(R.string.undo, UndoClickHandler(this@ShowUndoSnackbar))
                // Clears the selection once the snackbar is dismissed.
                addCallback(UndoSnackbarCallback(this@ShowUndoSnackbar))
                show()
            }
        }
    }
}
