/*
 * Tests the result screen reached by tapping a word in the English dictionary list. It covers the
 * title, the initial and the typed definitions, the favourite, share and pronounce buttons, and
 * the history record made on opening. open launches the app, taps the word and waits for the
 * result screen, and view and favourite read that screen's root and favourite button. column reads
 * enDic values off the main thread so they can be compared with what the screen shows.
 */
package com.vallania.dicmec.ui.dictionary

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.dictionary.adapter.OfflineResultAdapter
import app.ui.helpers.TextSpeaker
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    /** Taps [word] on the English dictionary list: the result screen opens. */
    private fun open(word: String): MainActivity = launch().also {
        row(list(screen(it, R.id.dictionaryFragment), 0), word).performClick()
        // The result is ignored; the call only makes open return after the result screen is laid
        // out.
        screen(it, R.id.resultFragment)
    }

    private fun view(activity: MainActivity): View = screen(activity, R.id.resultFragment).requireView()

    private fun favourite(activity: MainActivity) = view(activity).findViewById<MaterialButton>(R.id.btnFavourite)

    @Test
    fun showsTheWordItsInitialAndItsDefinitionsWithTypes() {
        val activity = open("Book")
        assertEquals("Book", text(view(activity), R.id.txtTitle))
        assertEquals("B", text(view(activity), R.id.txtIcon))
        val definitions = list(screen(activity, R.id.resultFragment), 0)
        // Each row is found by its Sinhala text, and its type is shown written out in full.
        assertEquals("noun", text(row(definitions, "පොත"), R.id.txtType))
        assertEquals("transitive verb", text(row(definitions, "වෙන් කරනවා"), R.id.txtType))
        // A sense typed as the imperfect and past participle
        (definitions.adapter as OfflineResultAdapter).submitList(listOf("ran" to "imp. & p. p."))
        assertEquals("imperfect & past participle", text(row(definitions, "Ran"), R.id.txtType))
    }

    @Test
    fun favouriteButtonSetsAndClearsTheFavourite() {
        val activity = open("Book")
        for (round in 0..1) {
            val marked = column("enDic", "favourite", "book") > 0
            // compoundDrawables[1] is the top drawable, the heart above the button's text.
            assertEquals(heartIcon(marked), drawableId(favourite(activity).compoundDrawables[1]))
            favourite(activity).performClick()
            // The icon is compared only after the stored value has flipped.
            waitFor { column("enDic", "favourite", "book") > 0 != marked }
            assertEquals(heartIcon(!marked), drawableId(favourite(activity).compoundDrawables[1]))
        }
    }

    @Test
    fun aWordWithNoIdIsNeitherMarkedNorRecorded() {
        val activity = launch()
        // These are water's stored favourite and usage, read before the screen opens the word.
        val stored = listOf(column("enDic", "favourite", "water"), column("enDic", "usage", "water"))
        // As a word comes from outside the lists (the widget), with no row id
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
            .navigate(R.id.resultFragment, bundleOf("wordModel" to WordModel(null, "water", "වතුර", "n.", 0L, 0L, true)))
        favourite(activity).performClick()
        // Five rounds of a 100 ms idle plus a 50 ms sleep give any background write time to land
        // before the values are compared.
        repeat(5) { idle(); Thread.sleep(50) }
        assertEquals(heartIcon(false), drawableId(favourite(activity).compoundDrawables[1]))
        assertEquals(stored, listOf(column("enDic", "favourite", "water"), column("enDic", "usage", "water")))
    }

    @Test
    fun shareSendsTheWordThroughAChooser() {
        val activity = open("Book")
        view(activity).findViewById<MaterialButton>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text is the stored lowercase word even though
        // the title shows Book.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("book", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun pronounceSpeaksTheWordInItsLanguage() {
        val activity = open("Book")
        // The engine is ready and speaks English
        shadowOf(TextSpeaker.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        view(activity).findViewById<MaterialButton>(R.id.btnPronounce).performClick()
        assertEquals("book", shadowOf(TextSpeaker.tts).lastSpokenText)
        // The engine must have switched to English, the language of this word.
        assertEquals("en", shadowOf(TextSpeaker.tts).currentLanguage.language)
    }

    @Test
    fun openingAWordRecordsItInHistory() {
        val before = System.currentTimeMillis()
        val activity = open("House")
        // usage holds a time, so after opening it must be at least the time taken just before.
        waitFor { column("enDic", "usage", "house") >= before }
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.historyFragment, 0)
        // row waits for House in the history list, so finding it is the check.
        row(list(screen(activity, R.id.historyFragment), 0), "House")
    }
}
