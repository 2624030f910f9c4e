package app.dictionary.main.helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.vallania.dicmec.data.model.NotificationModel

/**
 * Shows a stored notification in a dialog: its title and its HTML body.
 */
fun Context.showNotification(notificationModel: NotificationModel) {
    AlertDialog.Builder(this)
        .setTitle(notificationModel.title)
        .setMessage(HtmlCompat.fromHtml(notificationModel.body, HtmlCompat.FROM_HTML_MODE_LEGACY))
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
