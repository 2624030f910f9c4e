/*
 * Turns a navigation Bundle into typed arguments for the search result screen, whose single
 * argument "word" is required and non-null.
 */
package app.ui.search.result

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchResultFragmentArgs(val word: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle : Bundle) : SearchResultFragmentArgs {
            bundle.classLoader = SearchResultFragmentArgs::class.java.classLoader

            val __word : String?
            if (bundle.containsKey("word")) {
                __word = bundle.getString("word")
                if (__word == null) {
                    throw IllegalArgumentException("Argument \"word\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"word\" is missing and does not have an android:defaultValue")
            }
            return SearchResultFragmentArgs(__word)
        }
    }
}
