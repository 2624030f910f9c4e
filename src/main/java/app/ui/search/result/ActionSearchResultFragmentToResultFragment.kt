/*
 * Describes navigation from the search result screen to the result screen, carrying an optional
 * word model as its argument.
 */
package app.ui.search.result

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import java.io.Serializable

data class ActionSearchResultFragmentToResultFragment(
        val wordModel: WordModel? = null
) : NavDirections {
    override fun getActionId() : Int
        = R.id.action_searchResultFragment_to_resultFragment

    override fun getArguments() : Bundle
        {
            val __outBundle = Bundle()
            // Chooses by the WordModel class, not the value, so a null wordModel is still stored;
            // if the class is neither Parcelable nor Serializable, the bundle is returned empty.
            if (Parcelable::class.java.isAssignableFrom(WordModel::class.java)) {
                __outBundle.putParcelable("wordModel", wordModel)
            } else if (Serializable::class.java.isAssignableFrom(WordModel::class.java)) {
                __outBundle.putSerializable("wordModel", wordModel as Serializable?)
            }
            return __outBundle
        }
}
