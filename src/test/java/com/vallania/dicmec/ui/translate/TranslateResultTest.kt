/*
 * Covers what follows a translation on the translate screen: the history list with
 * swipe-to-delete, undo and delete-all, copy and share, reversing the pair, speaking both texts,
 * and voice input. Each test starts from openTranslate and drives the screen through the shared
 * helpers. Those helpers advance the main looper in small steps until background work is done, so
 * snackbars and list updates can be awaited.
 */
package com.vallania.dicmec.ui.translate

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.PrefsHelper
import app.ui.helpers.TextSpeaker
import com.vallania.dicmec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

// A phone tall enough to show a few history rows under the input
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner::class)
class TranslateResultTest {

    /**
     * Presses at x 10 on the row's vertical middle, moves right in ten steps 10 ms apart up to the
     * list's full width, and lifts 110 ms after the press. With a width of 400, the moves reach
     * 50, 90 and on up to 410, a horizontal swipe across the row.
     */
    private fun RecyclerView.swipe(row: View) {
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        for (x in 1..10) dispatchTouchEvent(MotionEvent.obtain(time, time + x * 10, MotionEvent.ACTION_MOVE, 10f + x * width / 10, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 10f + width, y, 0))
    }

    @Test
    fun historyShowsAgainDeletesWithUndoAndDeletesAll() {
        val activity = openTranslate()
        // Two translations, then clear brings the history back with the newest entry first.
        activity.translate("good tree")
        activity.translate("good dog")
        activity.click(R.id.btnClear)
        val history = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 holds the older entry. Its stored source shows capitalised, as Good tree.
        idleUntil { history.adapter!!.itemCount >= 2 && history.textsAt(1).contains("Good tree") }
        // Tapping a history row shows its translation again.
        history.itemAt(1).performClick()
        idle()
        assertEquals("හොඳ ගස", activity.text(R.id.txtResult))
        activity.click(R.id.btnClear)
        // The count is taken after clearing, while the history is shown.
        val count = history.adapter!!.itemCount
        // A swipe removes the row at once and shows a snackbar with an undo action.
        history.swipe(history.itemAt(0))
        idleUntil { history.adapter!!.itemCount == count - 1 && activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        activity.click(com.google.android.material.R.id.snackbar_action)
        // Undo restores the count, and the newest entry, good dog, is back on top.
        idleUntil { history.adapter!!.itemCount == count && history.textsAt(0).contains("Good dog") }
        // A second swipe while the first snackbar shows: undo puts the second item back
        history.swipe(history.itemAt(0))
        idleUntil { history.adapter!!.itemCount == count - 1 && activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        // The second swipe removes good tree as well, two fewer than before.
        history.swipe(history.itemAt(0))
        idleUntil { history.adapter!!.itemCount == count - 2 }
        // The first snackbar has made way for the second
        idle()
        // Undo on the latest snackbar brings back only good tree, and good dog stays deleted.
        activity.click(com.google.android.material.R.id.snackbar_action)
        idleUntil { history.adapter!!.itemCount == count - 1 && history.textsAt(0).contains("Good tree") }
        // Delete-all empties the list and shows the empty view.
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        idleUntil { history.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun copiesSharesAndReverses() {
        val activity = openTranslate()
        activity.translate("good morning")
        // Copy puts the translation text on the clipboard.
        activity.click(R.id.btnCopy)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("හොඳ උදෑසන", clipboard.primaryClip!!.getItemAt(0).text)
        activity.click(R.id.btnShareSource)
        // Share wraps a send intent in a chooser. EXTRA_INTENT holds the inner intent, whose text
        // is the source.
        assertEquals("good morning", shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        activity.click(R.id.btnMenu)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Menu item 0 shares the result text the same way.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        assertEquals("හොඳ උදෑසන", shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        activity.click(R.id.btnMenu)
        val reverse = ShadowPopupMenu.getLatestPopupMenu()
        // Item 1 reverses the translation: the result goes back to the source text and the two
        // spinners swap.
        shadowOf(reverse).onMenuItemClickListener.onMenuItemClick(reverse.menu.getItem(1))
        idleUntil { activity.text(R.id.txtResult) == "good morning" }
        assertEquals("Sinhala", activity.text(R.id.spinner1))
        assertEquals("English", activity.text(R.id.spinner2))
    }

    @Test
    fun pronouncesTheSourceAndTheResultInTheirDetectedLanguage() {
        // The device's speech engine has Sinhala, and reports that it is ready
        ShadowTextToSpeech.addLanguageAvailability(Locale("si"))
        val activity = openTranslate()
        // onInit is fired by hand so that TextSpeaker treats the engine as ready.
        shadowOf(TextSpeaker.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        activity.translate("tree")
        // btnPronounce2 speaks the result, and the engine is switched to Sinhala for it.
        activity.click(R.id.btnPronounce2)
        idleUntil { shadowOf(TextSpeaker.tts).lastSpokenText == "ගස" }
        assertEquals("si", shadowOf(TextSpeaker.tts).currentLanguage.language)
        // English is added only now, right before the source is spoken in English.
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        activity.click(R.id.btnPronounce1)
        idleUntil { shadowOf(TextSpeaker.tts).lastSpokenText == "tree" }
        assertEquals("en", shadowOf(TextSpeaker.tts).currentLanguage.language)
    }

    @Test
    fun voiceInputFillsTheTextAndTranslatesIt() {
        // The preference is set after the app starts but before the translate screen opens, so
        // translation runs on its own after voice input.
        val activity = openTranslate { PrefsHelper.putBoolean("pref_auto_voice_translation", true) }
        activity.click(R.id.btnVoice)
        // The recognizer request is answered with one result, good dog.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good dog"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, spoken)
        // The spoken text fills the input, then is translated without a tap on translate.
        assertEquals("good dog", activity.text(R.id.edtText))
        idleUntil { activity.text(R.id.txtResult) == "හොඳ බල්ලා" }
    }
}
