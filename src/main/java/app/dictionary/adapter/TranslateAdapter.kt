/*
 * Pages saved translations into rows that show the source text's first letter, the source text and
 * the target text, with the action button hidden. A paging list supplies the items and
 * diffCallback compares them. Taps and long presses go to listener and longClickListener, and each
 * of these must be assigned before its gesture happens, since the lambdas read them only then.
 */
package app.dictionary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.util.setOnClick
import app.ui.binding.MainRowLayoutBinding
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.TranslateModel
import java.util.Locale

class TranslateAdapter : PagedListAdapter<TranslateModel, TranslateAdapter.TranslateViewHolder>(diffCallback) {
    lateinit var listener: OnTranslateClickListener
    lateinit var longClickListener: OnTranslateLongClickListener

    inner class TranslateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnTranslateClickListener { fun onItemClick(word: TranslateModel) }

    interface OnTranslateLongClickListener { fun onItemLongClick(word: TranslateModel) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranslateViewHolder {
        val binding = MainRowLayoutBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.main_row_layout, parent, false
            )
        )

        return TranslateViewHolder(
            binding.root
        )
    }

    override fun onBindViewHolder(holder: TranslateViewHolder, position: Int) {
        // A null item is a placeholder that has not loaded yet, and the row is left as it was.
        getItem(position)?.let { model ->
            with(MainRowLayoutBinding.bind(holder.itemView)) {
                // For example, the source "hello" gives "H"; an empty source would make first()
                // throw.
                txtIcon.text = model.source.capitalize(Locale.getDefault()).first().toString()
                txtWord.text = model.source.capitalize(Locale.getDefault())
                txtDefinition.text = model.target
                // main_row_layout is also used by WordAdapter, where this button toggles a
                // favourite, so here it is hidden.
                btnAction.visibility = View.GONE

                root.setOnClick { listener.onItemClick(model) }
                root.setOnLongClickListener {
                    longClickListener.onItemLongClick(model)

                    // True consumes the long press, so the tap handler is not also triggered when
                    // the finger is lifted.
                    true
                }
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id and redrawn only when equals reports that the models differ.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<TranslateModel>() {
            override fun areContentsTheSame(
                oldItem: TranslateModel,
                newItem: TranslateModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: TranslateModel,
                newItem: TranslateModel
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
