/*
 * Navigation action to the result screen, carrying an optional WordModel in its Bundle under the
 * key "wordModel".
 */
package app.search.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import java.io.Serializable

data class ActionSearchFragmentToResultFragment(val wordModel:WordModel?=null):NavDirections
{
    override fun getActionId():kotlin.Int {
        return R.id.action_searchFragment_to_resultFragment
    }

    override fun getArguments():Bundle
    {
        val result=Bundle()
        // WordModel's class decides the branch at run time. Parcelable is checked before
        // Serializable, and if WordModel is neither, the Bundle is returned empty.
        if(Parcelable::class.java.isAssignableFrom(WordModel::class.java))
        {
            result.putParcelable("wordModel",this.wordModel as Parcelable?)
        }
        else
            if(Serializable::class.java.isAssignableFrom(WordModel::class.java))
            {
                result.putSerializable("wordModel",this.wordModel as Serializable?)
            }
        return result
    }
}
