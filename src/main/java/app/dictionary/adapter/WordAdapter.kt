/*
 * Pages dictionary words into rows showing the word, its initial letter, its definition and a
 * favourite heart. Taps, long presses and heart taps each go to their own listener. The listeners
 * can be set either as properties or through the set methods, and every listener must be set
 * before its gesture happens, because the bound lambdas read them only then.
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
import com.vallania.dicmec.data.model.WordModel
import java.util.Locale

class WordAdapter : PagedListAdapter<WordModel, WordAdapter.WordViewHolder>(diffCallback) {
    /**
     * The JVM setters are renamed because the explicit set methods below would otherwise have the
     * same JVM name and signature as the generated property setters.
     */
    @set:JvmName("assignWordClickListener") lateinit var wordClickListener: OnWordClickListener
    @set:JvmName("assignFavouriteClickListener") lateinit var favouriteClickListener: OnFavouriteClickListener
    @set:JvmName("assignWordLongClickListener") lateinit var wordLongClickListener: OnWordLongClickListener

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnFavouriteClickListener { fun onFavouriteClick(word: WordModel) }

    interface OnWordClickListener { fun onWordClick(word: WordModel) }

    interface OnWordLongClickListener { fun onWordLongClick(word: WordModel) }

    fun setFavouriteClickListener(listener: OnFavouriteClickListener) { this.favouriteClickListener = listener }

    fun setWordClickListener(listener: OnWordClickListener) { this.wordClickListener = listener }

    fun setWordLongClickListener(listener: OnWordLongClickListener) { this.wordLongClickListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val binding = MainRowLayoutBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.main_row_layout, parent, false
            )
        )

        return WordViewHolder(
            binding.root
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // A null item is a placeholder that has not loaded yet, and the row keeps its earlier
        // content.
        getItem(position)?.let { model ->
            with(MainRowLayoutBinding.bind(holder.itemView)) {
                txtIcon.text = model.word.capitalize(Locale.getDefault()).first().toString()
                txtWord.text = model.word.capitalize(Locale.getDefault())
                txtDefinition.text = model.definition
                // Any favourite value above zero shows the filled heart, and zero or below shows
                // the outline.
                btnAction.setImageResource(
                    if (model.favourite > 0) R.drawable.ic_baseline_favorite_24
                    else R.drawable.ic_baseline_favorite_border_24
                )

                root.setOnClick { wordClickListener.onWordClick(model) }
                root.setOnLongClickListener {
                    wordLongClickListener.onWordLongClick(model)

                    true
                }

                // The heart flips at once from the bound model's value, before any updated item
                // arrives from the paged list; for example, favourite 1 switches to the outline
                // and favourite 0 switches to filled.
                btnAction.setOnClick {
                    favouriteClickListener.onFavouriteClick(model)
                    btnAction.setImageResource(
                        if (model.favourite > 0) R.drawable.ic_baseline_favorite_border_24
                        else R.drawable.ic_baseline_favorite_24
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id, and a matched row is rebound only when equals reports a change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<WordModel>() {
            override fun areContentsTheSame(
                oldItem: WordModel,
                newItem: WordModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: WordModel,
                newItem: WordModel
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
