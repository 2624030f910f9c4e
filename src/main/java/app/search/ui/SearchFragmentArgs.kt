/*
 * Reads the optional search text argument back out of a navigation Bundle.
 */
package app.search.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(val searchText:String? = null):NavArgs
{
    companion object
    {
        @JvmStatic
        fun fromBundle(bundle:Bundle):SearchFragmentArgs
        {
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __searchText:String?
            if(bundle.containsKey("searchText"))
            {
                __searchText=bundle.getString("searchText")
            }
            else
            {
                __searchText=null
            }
            return SearchFragmentArgs(__searchText)
        }
    }
}
