/*
 * Drives the dictionary search screen in MainActivity under Robolectric. Each test opens search by
 * tapping the toolbar, then types into the search view with or without submitting. It then checks
 * the suggestion rows, the screen a submission lands on, and the favourite and usage values that
 * column reads back for a word. The private helpers re-read the current fragments on every call
 * instead of holding views.
 */
package com.vallania.dicmec.ui.dictionary

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /** Taps the toolbar of the dictionary screen, which opens search. */
    private fun openSearch(): MainActivity = launch().also {
        // The tap has to come before the lookup of the search fragment, which ties the start of
        // every test to the toolbar opening search. The looked-up fragment is then dropped.
        it.findViewById<Toolbar>(R.id.toolbar).performClick()
        screen(it, R.id.searchFragment)
    }

    /**
     * The list is fetched again on each call, so it reflects the search fragment shown now and not
     * one captured earlier.
     */
    private fun suggestions(activity: MainActivity) = list(screen(activity, R.id.searchFragment))

    /**
     * Collects the txtSuggestion text of each child row attached to the list, in order. Rows that
     * are not attached as children are not counted.
     */
    private fun shown(activity: MainActivity) = suggestions(activity).let { l ->
        (0 until l.childCount).map { text(l.getChildAt(it), R.id.txtSuggestion) }
    }

    /**
     * The word page's title comes from txtTitle in the result fragment's view, so it can only be
     * read while that fragment has a view.
     */
    private fun title(activity: MainActivity) = text(screen(activity, R.id.resultFragment).requireView(), R.id.txtTitle)

    @Test
    fun suggestsAsYouTypeInAutoAndManualModeAndATappedSuggestionIsSubmitted() {
        val activity = openSearch()
        // Passing false to setQuery only changes the query, which drives the suggestions without
        // opening a result.
        searchView(activity).setQuery("app", false)
        // The mode switch, then past searches, then words
        row(suggestions(activity), "apple")
        assertEquals("සිංහල භාෂාවට මාරුවෙන්න", shown(activity).first())
        assertEquals("apple", shown(activity).last())
        // Tapping a word suggestion submits it. The page shows the capitalised Apple, not the
        // typed text.
        row(suggestions(activity), "apple").performClick()
        assertEquals("Apple", title(activity))
        // Back returns to the same search screen for the next query.
        activity.onBackPressed()
        searchView(activity).setQuery("gasa", false)
        // Tapping the mode-switch row turns on manual mode for the typed Latin input gasa.
        row(suggestions(activity), "සිංහල භාෂාවට මාරුවෙන්න").performClick()
        // Manual mode: the Latin input is written in Sinhala, then looked up
        waitFor { shown(activity).take(2) == listOf("ගස", "Switch to auto mode") }
        assertEquals("ගස", shown(activity).last())
    }

    @Test
    fun submitOpensAnExactWordOrTheListOfWordsStartingWithTheTextAndRemembersIt() {
        val activity = openSearch()
        // Submitting with true opens the page of an exact word directly.
        searchView(activity).setQuery("book", true)
        assertEquals("Book", title(activity))
        activity.onBackPressed()
        // Submitting a prefix opens the searchResultFragment list instead, and that list must
        // contain Book.
        searchView(activity).setQuery("bo", true)
        row(list(screen(activity, R.id.searchResultFragment)), "Book")
        activity.onBackPressed()
        // Both submitted texts were remembered, so typing b without submitting lists bo and book
        // among the past searches.
        searchView(activity).setQuery("b", false)
        waitFor { shown(activity).containsAll(listOf("bo", "book")) }
    }

    @Test
    fun searchResultListOpensMarksAndShowsTheMenuOfAWord() {
        val activity = openSearch()
        // Submitting a single Sinhala letter lists the words that start with it.
        searchView(activity).setQuery("ග", true)
        val results = list(screen(activity, R.id.searchResultFragment))
        // The favourite state is read before the tap, so the check holds whichever way the
        // database starts.
        val marked = column("siDic", "favourite", "ගස") > 0
        // btnAction toggles the favourite. The wait ends once the stored value differs from the
        // value read before.
        row(results, "ගස").findViewById<ImageButton>(R.id.btnAction).performClick()
        waitFor { column("siDic", "favourite", "ගස") > 0 != marked }
        // A long press opens a dialog titled with the word. It is dismissed so that the plain tap
        // below reaches the row.
        row(results, "ගස").performLongClick()
        assertEquals("ගස", actionMenuTitle())
        ShadowDialog.getLatestDialog().dismiss()
        // A plain tap opens the word page and records use: the usage value becomes positive once
        // the write lands.
        row(results, "ගස").performClick()
        assertEquals("ගස", title(activity))
        waitFor { column("siDic", "usage", "ගස") > 0 }
    }
}
