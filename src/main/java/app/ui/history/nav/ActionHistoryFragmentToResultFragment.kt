/*
 * Carries the chosen word from history to the result screen: getActionId names the navigation
 * action and getArguments packs the word under "wordModel".
 */
package app.ui.history.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import java.io.Serializable

data class ActionHistoryFragmentToResultFragment(
    val wordModel: WordModel? = null
) : NavDirections {

    override fun getArguments(): Bundle {
        return Bundle().apply {
            // Parcelable is checked first, so a type that implements both is parcelled; if it
            // implements neither, the bundle stays empty.
            if (Parcelable::class.java.isAssignableFrom(WordModel::class.java)) {
                putParcelable("wordModel", wordModel)
            } else if (Serializable::class.java.isAssignableFrom(WordModel::class.java)) {
                putSerializable("wordModel", wordModel as Serializable?)
            }
        }
    }

    override fun getActionId(): Int {
        return R.id.action_historyFragment_to_resultFragment
    }
}
