/*
 * Pages notification records into a RecyclerView, showing each as a row with a relative time, an
 * initial letter, a title and an HTML body whose links can be tapped. A paging list supplies the
 * items, diffCallback decides which rows changed between lists, and a tap on a row is passed to
 * listener.
 */
package app.dictionary.adapter

import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.util.setOnClick
import app.ui.binding.ItemNotificationRowBinding
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.NotificationModel
import java.util.Locale

class NotificationAdapter : PagedListAdapter<NotificationModel, NotificationAdapter.NotificationViewHolder>(diffCallback) {
    /**
     * Must be assigned before the first row is tapped, because the click lambda reads it only then
     * and an unassigned lateinit throws.
     */
    lateinit var listener: OnNotificationClickListener

    inner class NotificationViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnNotificationClickListener { fun onNotificationClick(notification: NotificationModel) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = ItemNotificationRowBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_notification_row, parent, false
            )
        )

        return NotificationViewHolder(
            binding.root
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet, and then the row keeps
        // whatever it showed before.
        getItem(position)?.let { notification ->
            val title = notification.title.capitalize(Locale.getDefault())
            val binding = ItemNotificationRowBinding.bind(holder.itemView)
            with(binding) {
                // The time is relative to now with a minimum resolution of one minute in
                // abbreviated form, so a notification 90 seconds old is reported in whole minutes,
                // not seconds.
                txtTime.text = DateUtils.getRelativeTimeSpanString(notification.millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
                txtTitleLetter.text = title.first().toString()
                txtTitle.text = title
                txtBody.text = HtmlCompat.fromHtml(notification.body, HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Without LinkMovementMethod, links in the parsed HTML body would be shown but
                // would not respond to taps.
                txtBody.movementMethod = LinkMovementMethod.getInstance()
                root.setOnClick { listener.onNotificationClick(notification) }
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id, and a matched row is redrawn only when equals reports that the
         * models differ.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<NotificationModel>() {
            override fun areContentsTheSame(
                oldItem: NotificationModel,
                newItem: NotificationModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: NotificationModel,
                newItem: NotificationModel
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

}
