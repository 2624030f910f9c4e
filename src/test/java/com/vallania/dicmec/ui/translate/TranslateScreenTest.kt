/*
 * Checks the basic flow of the translate screen. translate types text, taps translate and waits
 * for the progress view to go, and the tests then read the result and the detected-language
 * labels. Clearing the input shows the history, and textsAt reads a row as its visible texts
 * joined by |. Further tests cover choosing detect language, the swap button, the input limit, and
 * hiding the result for empty text.
 */
package com.vallania.dicmec.ui.translate

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.PrefsHelper
import com.vallania.dicmec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslateScreenTest {

    @Test
    fun translatesTypedTextAndPutsItAtTheHeadOfTheHistory() {
        val activity = openTranslate()
        activity.translate("good morning")
        assertEquals("හොඳ උදෑසන", activity.text(R.id.txtResult))
        // Both detected-language labels are filled: English for the source and Sinhala for the
        // result.
        assertEquals("English", activity.text(R.id.txtDetectedLng1))
        assertEquals("Sinhala", activity.text(R.id.txtDetectedLng2))
        // The history shows again once the input is cleared
        activity.click(R.id.btnClear)
        val history = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is the newest entry: the capitalised source, then its translation.
        idleUntil { history.textsAt(0).contains("Good morning|හොඳ උදෑසන") }
    }

    @Test
    fun aTranslationWithAnApostropheShowsAndIsStoredAsText() {
        val activity = openTranslate()
        activity.translate("mother's tree")
        // The apostrophe passes through unchanged into the result and then into the history row.
        assertEquals("අම්මා's ගස", activity.text(R.id.txtResult))
        activity.click(R.id.btnClear)
        val history = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { history.textsAt(0).contains("Mother's tree|අම්මා's ගස") }
    }

    @Test
    fun detectsTheSourceLanguage() {
        val activity = openTranslate()
        activity.click(R.id.spinnerFrame)
        val languages = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { languages.adapter!!.itemCount > 0 }
        // The source side's list begins with the DETECT LANGUAGE row.
        assertEquals("DETECT LANGUAGE", texts(languages.itemAt(0)))
        languages.itemAt(0).performClick()
        idle()
        // Once detect is picked, the source spinner shows the sentence-case label.
        assertEquals("Detect language", activity.text(R.id.spinner1))
        activity.translate("good tree")
        assertEquals("හොඳ ගස", activity.text(R.id.txtResult))
        // Even while detecting, the source label names the language found, English.
        assertEquals("English", activity.text(R.id.txtDetectedLng1))
    }

    @Test
    fun swapsTheLanguagesExceptWhileDetecting() {
        val activity = openTranslate()
        activity.click(R.id.btnToggle)
        // The swap button exchanges the default pair, and it stays enabled.
        assertEquals("Sinhala", activity.text(R.id.spinner1))
        assertEquals("English", activity.text(R.id.spinner2))
        assertTrue(activity.findViewById<View>(R.id.btnToggle).isEnabled)
        // The pair the app saved last time: the source on DETECT LANGUAGE
        PrefsHelper.putString("lng_source", "auto")
        // A second openTranslate reads lng_source at start, so with auto as the source the swap
        // button is disabled.
        val detecting = openTranslate()
        assertFalse(detecting.findViewById<View>(R.id.btnToggle).isEnabled)
    }

    @Test
    fun inputFollowsTheLimitAndEmptyTextHidesTheResult() {
        // The limit the remote settings give, once their sync has stored its own
        val activity = openTranslate {
            idleUntil { PrefsHelper.prefs.contains("translate_text_limit") }
            // A limit of 10 is written before the translate screen opens.
            PrefsHelper.putInt("translate_text_limit", 10)
        }
        activity.findViewById<EditText>(R.id.edtText).setText("good morning")
        // Input beyond the limit is cut, so good morning keeps its first 10 characters and the
        // counter reads 10/10.
        assertEquals("good morni", activity.text(R.id.edtText))
        assertEquals("10/10", activity.text(R.id.txtCount))
        activity.click(R.id.btnTranslate)
        idleUntil { activity.findViewById<View>(R.id.translateResultCard).visibility == View.VISIBLE }
        // Emptying the input hides the result card right away, with no idling in between.
        activity.findViewById<EditText>(R.id.edtText).setText("")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.translateResultCard).visibility)
    }
}
