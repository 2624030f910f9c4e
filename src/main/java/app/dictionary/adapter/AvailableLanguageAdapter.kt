/*
 * Shows a list of languages split by header rows, choosing each row's layout and binding from the
 * type of its CombinedResults entry. Type 2 entries carry a String and become header TextViews.
 * Types 0 and 1 carry an AvailableLngModel and share one row layout: type 1 shows a check mark
 * when selected, and type 0 is drawn with a bubble icon in the primary colour. The list is
 * replaced wholesale through submitList, and a row click hands its type and model to the listener
 * set through setOnItemClickListener.
 */
package app.dictionary.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.android.view.ext.getColorCompat
import app.dictionary.util.setOnClick
import app.ui.binding.SingleItemRowBinding
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.AvailableLngModel
import com.vallania.dicmec.data.model.CombinedResults

class AvailableLanguageAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<CombinedResults> = listOf()
    /**
     * Must be assigned before any language row is tapped, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: OnItemClickListener

    override fun getItemCount(): Int = items.size

    fun setOnItemClickListener(listener: OnItemClickListener) { itemClickListener = listener }

    /**
     * Swaps the whole list and redraws every row, as notifyDataSetChanged carries no per-item
     * changes.
     */
    fun submitList(list: List<CombinedResults>) { items = list; notifyDataSetChanged() }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type but 2 gets the language row layout, so an unexpected type still gets a view,
        // though onBindViewHolder binds nothing for it.
        if (viewType != 2) {
            val binding = SingleItemRowBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.single_item_row, parent, false)
            )
            return SingleItemViewHolder(binding.root)
        } else {
            // The header layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            val header = LayoutInflater.from(parent.context)
                .inflate(R.layout.header_row, parent, false) as TextView

            return HeaderViewHolder(header)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = items[position].type
        when (viewType) {
            2 -> {
                (holder.itemView as TextView).text = items[position].result as String
            }
            1 -> {
                val item = items[position].result as AvailableLngModel
                SingleItemRowBinding.bind(holder.itemView).apply {
                    // INVISIBLE rather than GONE keeps the image's space in the row whether the
                    // language is checked or not.
                    image.visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
                    text.text = item.name

                    root.setOnClick { itemClickListener.onItemClick(viewType, item) }
                }
            }
            0 -> {
                val item = items[position].result as AvailableLngModel
                SingleItemRowBinding.bind(holder.itemView).apply {
                    image.setImageResource(R.drawable.ic_baseline_bubble_chart_24)
                    image.imageTintList =
                        ColorStateList.valueOf(image.context.getColorCompat(R.color.colorPrimary))
                    text.text = item.name
                    text.setTextColor(text.context.getColorCompat(R.color.colorPrimary))

                    root.setOnClick { itemClickListener.onItemClick(viewType, item) }
                }
            }
        }
    }

    inner class SingleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(type: Int, item: AvailableLngModel)
    }
}
