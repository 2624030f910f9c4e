/*
 * Lists search suggestions in one shared row layout and styles each row by the type of its
 * CombinedResults entry, whose result is always cast to the row text. Type 2 hides both buttons
 * and uses the on-background text colour, and type 3 shows a history icon. Type 1 shows an English
 * or Sinhala icon picked by isEnglish, plus a swap action, in the primary colour, and any other
 * type shows a search icon. Taps on the row, its icon and its action button go to three separate
 * listeners, each given the text and the type.
 */
package app.dictionary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.android.view.ext.getColorCompat
import app.dictionary.util.setOnClick
import app.ui.binding.SearchSuggestionRowBinding
import app.ui.helpers.isEnglish
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.CombinedResults

class SuggestionAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<CombinedResults> = listOf()
    /**
     * All three listeners must be assigned before the user taps a row, since a tap on an unset one
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: OnItemClickListener
    lateinit var iconClickListener: OnIconClickListener
    lateinit var actionClickListener: OnActionClickListener

    override fun getItemCount(): Int = items.size

    fun submitList(list: List<CombinedResults>) { items = list; notifyDataSetChanged() }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchSuggestionRowBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_suggestion_row, parent, false)
        )
        return SuggestionViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = items[position].type
        // Every entry's result must be a String, whatever its type, or this cast throws
        // ClassCastException.
        val item = items[position].result as String

        SearchSuggestionRowBinding.bind(holder.itemView).apply {
            when (viewType) {
                2 -> {
                    btnIcon.visibility = View.INVISIBLE
                    btnAction.visibility = View.INVISIBLE
                    txtSuggestion.setTextColor(context.getColorCompat(R.color.colorOnBackground))

                }
                3 -> {
                    btnIcon.setImageResource(R.drawable.ic_baseline_history_24)
                }
                1 -> {
                    val lngIcon =
                        if (isEnglish(item)) R.drawable.ic_english_lng_24px else R.drawable.ic_sinhala_lng_24px

                    btnIcon.setImageResource(lngIcon)
                    btnAction.setImageResource(R.drawable.ic_baseline_swap_horiz_24)
                    txtSuggestion.setTextColor(context.getColorCompat(R.color.colorPrimary))
                }
                else -> {
                    btnIcon.setImageResource(R.drawable.ic_baseline_search_24)
                }
            }
            txtSuggestion.text = item

            // Listeners are attached for every type, including type 2. Its icon and action are
            // invisible and get no taps, so only the row click is live for type 2.
            root.setOnClick { itemClickListener.onItemClick(item, viewType) }
            btnIcon.setOnClick { iconClickListener.onIconClick(item, viewType) }
            btnAction.setOnClick { actionClickListener.onActionClick(item, viewType) }
        }

    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: String, type: Int)
    }

    interface OnIconClickListener {
        fun onIconClick(item: String, type: Int)
    }

    interface OnActionClickListener {
        fun onActionClick(item: String, type: Int)
    }
}
