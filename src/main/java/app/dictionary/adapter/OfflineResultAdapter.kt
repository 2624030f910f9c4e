/*
 * Lists offline search results as rows holding a word and an optional part-of-speech abbreviation,
 * which is expanded into a readable label. The caller replaces the whole list through submitList.
 * Both listeners must be registered before any row is tapped or long-pressed, because binding
 * sends taps on the row and its action button to the click listener and long presses to the
 * long-click listener.
 */
package app.dictionary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.util.setOnClick
import app.ui.binding.OfflineResultRowLayoutBinding
import com.vallania.dicmec.R
import java.util.Locale

class OfflineResultAdapter : RecyclerView.Adapter<OfflineResultAdapter.OfflineResultViewHolder>() {

    /**
     * Each pair holds the word first and its part-of-speech abbreviation second, which may be
     * null.
     */
    var items: List<Pair<String, String?>> = listOf()
    private lateinit var itemClickListener: OnOfflineResultClickListener
    private lateinit var itemLongClickListener: OnOfflineResultLongClickListener

    override fun getItemCount(): Int = items.size

    fun setItemClickListener(listener: OnOfflineResultClickListener) { itemClickListener = listener }

    fun setItemLongClickListener(listener: OnOfflineResultLongClickListener) { itemLongClickListener = listener }

    /**
     * notifyDataSetChanged rebinds every visible row instead of working out which entries changed.
     */
    fun submitList(list: List<Pair<String, String?>>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OfflineResultViewHolder = OfflineResultViewHolder(
        OfflineResultRowLayoutBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.offline_result_row_layout, parent, false
            )
        ).root
    )

    override fun onBindViewHolder(
        holder: OfflineResultViewHolder,
        position: Int
    ) {
        val item = items[position]
        val word = item.first
        val type = item.second

        holder.itemView.run {
            val binding = OfflineResultRowLayoutBinding.bind(this)
            // The abbreviation is lowercased and then matched exactly, so "N." maps to noun, while
            // "n", an unknown abbreviation or a null type gives an empty label.
            binding.txtType.text = when(type?.lowercase(Locale.getDefault())) {
                "n." -> "noun"
                "v. t." -> "transitive verb"
                "v. t. & i" -> "verb transitive/ intransitive"
                "n. & v." -> "noun & verb"
                "a." -> "adjective"
                "adv." -> "adverb"
                "prep." -> "preposition"
                "imp. & p. p." -> "imperfect & past participle"
                "p. pr & vb. n." -> "present participle & Verbal noun"
                else -> ""
            }
            // The title shows only the first letter of the capitalized word, for example "apple"
            // gives "A", so the word must not be empty.
            binding.txtTitle.text = word.capitalize(Locale.getDefault()).first().toString()
            binding.txtWord.text = word.capitalize(Locale.getDefault())

            binding.root.setOnClick { itemClickListener.onItemClick(word) }
            binding.root.setOnLongClickListener {
                itemLongClickListener.onItemLongClick(word)
                // Returning true consumes the long press, so no ordinary click fires when the
                // finger is lifted.
                return@setOnLongClickListener true
            }
            // The action button calls the same handler as a tap on the row.
            binding.btnAction.setOnClick { itemClickListener.onItemClick(word) }
        }
    }

    inner class OfflineResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnOfflineResultClickListener {
        fun onItemClick(word: String)
    }

    interface OnOfflineResultLongClickListener {
        fun onItemLongClick(word: String)
    }
}
