/*
 * Navigation directions from the dictionary screen to the search screen, passing an optional
 * searchText under the key "searchText". A null text is still written as a null string, two
 * instances are equal when their texts match, and null hashes to 0.
 */
package app.ui.dictionary.action

import android.os.Bundle
import androidx.navigation.NavDirections
import com.vallania.dicmec.R

class ActionToSearchFragment(
        val searchText: String? = null,
) : NavDirections {
    override fun getArguments() : Bundle
        {
            val result = Bundle()
            result.putString("searchText", this.searchText)
            return result
        }
    override fun getActionId() = R.id.action_dictionaryFragment_to_searchFragment

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ActionToSearchFragment) return false
        if(searchText != other.searchText) return false
        return true
    }

    override fun hashCode(): Int {
        return searchText.hashCode()
    }

    override fun toString() : String {
        return "ActionDictionaryFragmentToSearchFragment(searchText=$searchText)"
    }
}
