/*
 * Navigation directions from the dictionary screen to the result screen, carrying an optional
 * WordModel under the key "wordModel". getArguments checks WordModel's class at runtime to choose
 * Parcelable or Serializable storage. equals and hashCode depend only on wordModel.
 */
package app.ui.dictionary.action

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import java.io.Serializable

class ActionToResultFragment(
        val wordModel: WordModel? = null,
) : NavDirections {
    override fun getArguments() : Bundle
        {
            val result = Bundle()
            // If WordModel implements neither interface, the bundle comes back empty.
            if (Parcelable::class.java.isAssignableFrom(WordModel::class.java)) {
                result.putParcelable("wordModel", this.wordModel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(WordModel::class.java)) {
                result.putSerializable("wordModel", this.wordModel as Serializable?)
            }
            return result
        }
    override fun getActionId() = R.id.action_dictionaryFragment_to_resultFragment

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ActionToResultFragment) return false
        if(wordModel != other.wordModel) return false
        return true
    }

    override fun hashCode(): Int {
        // A null wordModel hashes to 0 through Kotlin's nullable hashCode extension.
        return wordModel.hashCode()
    }

    override fun toString() : String {
        return "ActionDictionaryFragmentToResultFragment(wordModel=$wordModel)"
    }
}
