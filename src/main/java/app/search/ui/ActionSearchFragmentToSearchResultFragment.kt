/*
 * Navigation action to the search result screen, passing the typed word as the "word" string
 * argument.
 */
package app.search.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.vallania.dicmec.R

data class ActionSearchFragmentToSearchResultFragment(val word:String):NavDirections
{
    override fun getActionId()=R.id.action_searchFragment_to_searchResultFragment

    override fun getArguments():Bundle
    {
        val result=Bundle()
        result.putString("word",this.word)
        return result
    }
}
