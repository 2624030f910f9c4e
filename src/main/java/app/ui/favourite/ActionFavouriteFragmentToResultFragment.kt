/*
 * Builds the navigation action from the favourites screen to the result screen, carrying an
 * optional WordModel under the "wordModel" argument key.
 */
package app.ui.favourite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import java.io.Serializable

data class ActionFavouriteFragmentToResultFragment(
    val wordModel: WordModel? = null
) : NavDirections {
    override fun getActionId(): Int = R.id.action_favouriteFragment_to_resultFragment

    override fun getArguments(): Bundle = Bundle().apply {
        // Parcelable is checked before Serializable, so a WordModel implementing both is put as a
        // Parcelable; if it implements neither, the returned Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(WordModel::class.java)) {
            putParcelable("wordModel", this@ActionFavouriteFragmentToResultFragment.wordModel)
        } else if (Serializable::class.java.isAssignableFrom(WordModel::class.java)) {
            putSerializable("wordModel", this@ActionFavouriteFragmentToResultFragment.wordModel as Serializable?)
        }
    }
}
