/*
 * Tests the language picker of the translate screen. openTranslate reaches the translate screen, a
 * tap on a side's control opens languageFragment, and pick waits for a language row and then taps
 * it. The tests check the synced list, how a pick fills the pair and the recent list, and that
 * Back keeps the pair. They also check that picking the other side's language swaps the pair or,
 * while detecting, raises a warning dialog.
 */
package com.vallania.dicmec.ui.translate

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.adapter.AvailableLanguageAdapter
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.AvailableLngModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LanguageScreenTest {

    /**
     * Reads the current destination from the nav host's controller. The cast ties these helpers to
     * MainActivity.
     */
    private fun Activity.destination(): Int {
        val navHost = (this as MainActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return NavHostFragment.findNavController(navHost).currentDestination!!.id
    }

    /** Opens the language screen from the given side. */
    private fun Activity.chooseLanguage(side: Int): RecyclerView {
        // The helper asserts the tap landed on languageFragment before it returns the list, so
        // later steps act on the picker.
        click(side)
        assertEquals(R.id.languageFragment, destination())
        return findViewById(R.id.recyclerView)
    }

    /** The shown rows: headers and language names. */
    private fun RecyclerView.names() = (adapter as AvailableLanguageAdapter).items.map { (it.result as? AvailableLngModel)?.name ?: it.result }

    /**
     * Taps the last occurrence of the name, so a language that also appears under the recent
     * header at the top is tapped further down the list.
     */
    private fun RecyclerView.pick(name: String) {
        idleUntil { names().contains(name) }
        itemAt(names().lastIndexOf(name)).performClick()
        idle()
    }

    @Test
    fun syncsTheLanguagesAndPicksOneThatBecomesRecentAndBackPicksNone() {
        val activity = openTranslate()
        var list = activity.chooseLanguage(R.id.spinner2)
        // Sync fetches the languages. The wait covers a header and names spread across the whole
        // list.
        shadowOf(activity).clickMenuItem(R.id.action_sync)
        idleUntil { list.names().containsAll(listOf("All Languages", "Arabic", "Tagalog", "Sinhala")) }
        // The target side's list has no DETECT LANGUAGE row.
        assertFalse(list.names().contains("DETECT LANGUAGE"))
        list.pick("French")
        // A pick returns to the translate screen, with English kept as the source.
        assertEquals(R.id.translateFragment, activity.destination())
        assertEquals("English", activity.text(R.id.spinner1))
        assertEquals("French", activity.text(R.id.spinner2))
        activity.click(R.id.btnToggle)
        list = activity.chooseLanguage(R.id.spinner2)
        // After the swap the target is English again, and its list now starts with the recent
        // header followed by French.
        idleUntil { list.names().take(2) == listOf("Recent Languages", "French") }
        // Leaving the list with Back keeps the pair as it was
        activity.onBackPressed()
        idle()
        assertEquals("French", activity.text(R.id.spinner1))
        assertEquals("English", activity.text(R.id.spinner2))
    }

    @Test
    fun pickingTheOtherSidesLanguageSwapsExceptWhileDetecting() {
        val activity = openTranslate()
        activity.chooseLanguage(R.id.spinner2).let {
            shadowOf(activity).clickMenuItem(R.id.action_sync)
            // English is already the source, so picking it for the target swaps the pair: the old
            // target Sinhala becomes the source.
            it.pick("English")
        }
        assertEquals("Sinhala", activity.text(R.id.spinner1))
        assertEquals("English", activity.text(R.id.spinner2))
        // With the source set to detect, picking the target's language English for the source is
        // refused. The screen stays on languageFragment and shows a dialog.
        activity.chooseLanguage(R.id.spinnerFrame).pick("DETECT LANGUAGE")
        activity.chooseLanguage(R.id.spinnerFrame).pick("English")
        assertEquals(R.id.languageFragment, activity.destination())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // texts joins the dialog's visible texts with |, and element 1 is the warning message.
        assertEquals(activity.getString(R.string.lng_selected_equal_warning), texts(dialog.window!!.decorView).split("|")[1])
    }
}
