/*
 * Renders dictionary lookup results as a list of word meanings and phonetic spellings, with speak
 * buttons that read each piece of text aloud. Entries of type 1 carry a Phonetic and use the
 * phonetic row, and every other type carries a Meaning and uses the meaning row. For a meaning,
 * only the first definition is shown, and its definition, example and synonyms each form a part
 * that is hidden when empty. Every speak button passes its text, the language code detected from
 * that text and the tapped button to TextSpeaker.toggleSpeech.
 */
package app.dictionary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.util.setOnClick
import app.ui.binding.OnlineMeaningRowBinding
import app.ui.binding.OnlinePhoneticRowBinding
import app.ui.helpers.TextSpeaker
import app.dictionary.ui.helpers.detectLanguageCode
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.Meaning
import com.vallania.dicmec.data.model.Phonetic
import java.util.regex.Pattern

class MeaningAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CombinedResults> = listOf()

    /**
     * Replaces the list only, and no change notification is sent from here.
     */
    fun setItems(items: List<CombinedResults>) { this.items = items }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the same split as onBindViewHolder, with type 1 phonetic and all else meaning, so
        // both methods must agree or a row is bound through the wrong binding.
        if (viewType != 1) {
            val binding = OnlineMeaningRowBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.online_meaning_row, parent, false)
            )
            return MeaningViewHolder(binding.root)
        } else {
            val binding = OnlinePhoneticRowBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.online_phonetic_row, parent, false)
            )
            return PhoneticViewHolder(binding.root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = items[position].type
        if (viewType != 1) {
            val meaning = items[position].result as Meaning

            // first() throws NoSuchElementException when a meaning has no definitions, and any
            // definitions after the first are never read.
            val definition = meaning.definitions.first().definition
            val example = meaning.definitions.first().example
            // synonym list as plain text, with brackets and parentheses stripped
            val synonyms = Pattern.compile("[\\[\\](){}]")
                .matcher(meaning.definitions.first().synonyms.toString()).replaceAll("")

            OnlineMeaningRowBinding.bind(holder.itemView).apply {
                txtClass.text = meaning.partOfSpeech

                // When a part has no text, its button, label and body are hidden together, so no
                // empty heading or speak button is left; a part with text shows them again, as the
                // row may be a recycled one that hid them.
                if (definition == null || definition.isBlank() || definition == "null") {
                    btnDefinition.visibility = View.GONE
                    txtDefinition.visibility = View.GONE
                    txtDefinitionBody.visibility = View.GONE
                } else {
                    btnDefinition.visibility = View.VISIBLE
                    txtDefinition.visibility = View.VISIBLE
                    txtDefinitionBody.visibility = View.VISIBLE
                    txtDefinitionBody.text = definition
                    btnDefinition.setOnClick {
                        // The tapped view is passed on as an ImageButton, so btnDefinition must be
                        // one in the layout or the cast throws.
                        TextSpeaker.toggleSpeech(
                            definition, detectLanguageCode(definition), it as ImageButton
                        )
                    }
                }
                // Follows the same rule as the definition, so null, blank or the literal text
                // "null" all count as no example.
                if (example == null || example.isBlank() || example == "null") {
                    btnExample.visibility = View.GONE
                    txtExample.visibility = View.GONE
                    txtExampleBody.visibility = View.GONE
                } else {
                    btnExample.visibility = View.VISIBLE
                    txtExample.visibility = View.VISIBLE
                    txtExampleBody.visibility = View.VISIBLE
                    txtExampleBody.text = example
                    btnExample.setOnClick {
                        TextSpeaker.toggleSpeech(
                            example, detectLanguageCode(example), it as ImageButton
                        )
                    }
                }
                // synonyms is a string built above, so it is never null itself. A null source
                // prints as "null" and an empty list prints as [], which strips to an empty
                // string, so both cases hide the part. For example, [big, large] becomes "big,
                // large".
                if (synonyms.isBlank() || synonyms == "null") {
                    btnSyn.visibility = View.GONE
                    txtSyn.visibility = View.GONE
                    txtSynBody.visibility = View.GONE
                } else {
                    btnSyn.visibility = View.VISIBLE
                    txtSyn.visibility = View.VISIBLE
                    txtSynBody.visibility = View.VISIBLE
                    txtSynBody.text = synonyms
                    btnSyn.setOnClick {
                        TextSpeaker.toggleSpeech(
                            synonyms, detectLanguageCode(synonyms), it as ImageButton
                        )
                    }
                }
            }
        } else {
            val phonetic = items[position].result as Phonetic
            OnlinePhoneticRowBinding.bind(holder.itemView).apply {
                txtClass.text = "phonetic"
                txtText.text = phonetic.text

                // No emptiness check is made here, so the button is always shown and speaks
                // whatever phonetic.text holds.
                btnVoice.setOnClick {
                    TextSpeaker.toggleSpeech(
                        phonetic.text, detectLanguageCode(phonetic.text), it as ImageButton
                    )
                }
            }
        }
    }

    inner class MeaningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class PhoneticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
