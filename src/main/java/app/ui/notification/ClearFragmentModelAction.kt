/*
 * Serves as an insert's onSuccess callback, ignoring the new row id and dropping the fragment's
 * selection.
 */
package app.ui.notification

import com.vallania.dicmec.ui.notification.NotificationFragment

/** Clears the fragment's selected notification */
internal class ClearFragmentModelAction(private val fragment: NotificationFragment) : (Long) -> Unit {
    override fun invoke(rowId: Long) {
        fragment.selectedNotification = null
    }
}
