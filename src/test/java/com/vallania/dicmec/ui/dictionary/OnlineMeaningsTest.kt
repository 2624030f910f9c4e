/*
 * Tests the result screen's online tab, whose meanings come from the dictionary server that
 * Host.prepare sets up inside launch. The online helper opens a word from the English list,
 * selects tab 1 and waits for that page's view. The meanings and emptyTitle helpers then read the
 * page's list or its empty state. Further tests cover the empty state after a known word, the
 * no-network state, speaking a definition through TextSpeaker's shared TextToSpeech, and how
 * MeaningAdapter rebinds a recycled row.
 */
package com.vallania.dicmec.ui.dictionary

import android.content.Context
import android.net.ConnectivityManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.adapter.MeaningAdapter
import app.main.WordViewModel
import app.ui.helpers.TextSpeaker
import com.google.android.material.tabs.TabLayout
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.Definition
import com.vallania.dicmec.data.model.Meaning
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The result screen's online tab, answered by the stand-in dictionary server (Host.prepare). */
@RunWith(RobolectricTestRunner::class)
class OnlineMeaningsTest {
    /**
     * This is the definition the server gives for apple. It is used both to find the row and as
     * the text expected to be spoken.
     */
    private val appleMeaning = "The round fruit of a tree of the rose family, with thin red, yellow or green skin and crisp white flesh."

    private fun open(word: String, activity: MainActivity) =
        row(list(screen(activity, R.id.dictionaryFragment), 0), word).performClick()

    /** Opens [word] from the English dictionary and turns to the online tab. */
    private fun online(word: String, activity: MainActivity = launch()): View {
        open(word, activity)
        val result = screen(activity, R.id.resultFragment)
        result.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The online page is tagged f1, and the test waits because the page is created only after
        // its tab is selected.
        return waitFor { result.childFragmentManager.findFragmentByTag("f1")?.view }
    }

    private fun meanings(page: View) = page.findViewById<RecyclerView>(R.id.recyclerView)

    private fun emptyTitle(page: View) = waitFor {
        // The lambda returns null until the empty view is visible with a non-empty title, so
        // waitFor keeps polling and then returns that title.
        page.findViewById<View>(R.id.empty_view).takeIf { it.visibility == View.VISIBLE }?.let { text(it, R.id.title).ifEmpty { null } }
    }

    @Test
    fun appleShowsItsPhoneticsAndMeanings() {
        val meanings = meanings(online("Apple"))
        // row throws on timeout, so finding the phonetics row is itself the check.
        row(meanings, "/ˈæp.əl/")
        assertEquals("noun", text(row(meanings, appleMeaning), R.id.txtClass))
    }

    @Test
    fun aWordTheServiceDoesNotKnowShowsTheEmptyState() {
        // After a word the service knows, whose meanings must not stay on
        val activity = launch()
        open("Apple", activity)
        // The test waits for apple's results to arrive, so the check below proves they are
        // replaced rather than simply not yet loaded.
        waitFor { ViewModelProvider(activity)[WordViewModel::class.java].onlineResults.value }
        activity.onBackPressed()
        // The server does not know House, so the online page must show the empty title and not
        // apple's meanings.
        assertEquals(application.getString(R.string.result_empty_title), emptyTitle(online("House", activity)))
    }

    @Test
    fun withoutANetworkTheNoInternetStateShows() {
        val activity = launch()
        // A null active network means the app sees no connection when the word is opened.
        shadowOf(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(application.getString(R.string.no_internet_connection), emptyTitle(online("Apple", activity)))
    }

    @Test
    fun aPartsSpeakButtonSpeaksItAndShowsStopWhileSpeaking() {
        val speak = row(meanings(online("Apple")), appleMeaning).findViewById<ImageButton>(R.id.btnDefinition)
        // The engine is ready and speaks English
        shadowOf(TextSpeaker.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        speak.performClick()
        // The spoken text is the definition itself, not the word.
        assertEquals(appleMeaning, shadowOf(TextSpeaker.tts).lastSpokenText)
        shadowMainLooper().idle()
        // As on a device, the engine reports progress from a thread of its own: the icon changes
        // on the UI thread
        val engine = shadowOf(TextSpeaker.tts).utteranceProgressListener
        // The thread is joined before the assert, and the icon must not change until the main
        // looper runs what the callback posted.
        Thread { engine.onStart("MessageId") }.apply { start(); join() }
        assertEquals(R.drawable.ic_baseline_volume_up_24, drawableId(speak.drawable))
        shadowMainLooper().idle()
        assertEquals(R.drawable.ic_baseline_stop_24, drawableId(speak.drawable))
        Thread { engine.onDone("MessageId") }.apply { start(); join() }
        shadowMainLooper().idle()
        assertEquals(R.drawable.ic_baseline_volume_up_24, drawableId(speak.drawable))
    }

    @Test
    fun aRowThatHidItsPartsShowsThemForAMeaningThatHasThem() {
        // The adapter is built on its own. Each item and the view holder use the same view type,
        // 2.
        val adapter = MeaningAdapter()
        adapter.setItems(listOf(Definition(null, null, null), Definition("A book.", "Read it.", listOf("volume")))
            .map { CombinedResults(2, Meaning("noun", listOf(it))) })
        val holder = adapter.onCreateViewHolder(FrameLayout(launch()), 2)
        // The first bind uses the definition with all fields null. The bind of the full definition
        // that follows must show every part again.
        adapter.onBindViewHolder(holder, 0)
        // The same row, recycled for the meaning with a definition, an example and synonyms
        adapter.onBindViewHolder(holder, 1)
        val parts = listOf(R.id.btnDefinition, R.id.txtDefinition, R.id.txtDefinitionBody, R.id.btnExample, R.id.txtExample,
            R.id.txtExampleBody, R.id.btnSyn, R.id.txtSyn, R.id.txtSynBody)
        assertEquals(parts.map { View.VISIBLE }, parts.map { holder.itemView.findViewById<View>(it).visibility })
        assertEquals("Read it.", text(holder.itemView, R.id.txtExampleBody))
    }
}
