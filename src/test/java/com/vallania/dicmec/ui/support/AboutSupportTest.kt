/*
 * Checks the About and Feedback screens reached from settings. open launches MainActivity, waits
 * for the start-up remote config to be stored, seeds preferences that the screens display, and
 * clicks the settings entry. Tests then read texts and fire ClickableSpans, menu items and
 * buttons, and take each resulting intent from started(). Some tests register activities in the
 * shadow package manager and turn on checkActivities, so an intent with no handler fails and the
 * app's fallback path runs.
 */
package com.vallania.dicmec.ui.support

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.PrefsHelper
import com.github.florent37.expansionpanel.ExpansionLayout
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.Screens.click
import com.vallania.dicmec.Screens.idle
import com.vallania.dicmec.Screens.launch
import com.vallania.dicmec.Screens.nav
import com.vallania.dicmec.Screens.openSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class AboutSupportTest {

    /** Opens settings' [key] entry once the start's remote config values are stored. */
    private fun open(key: String, prefs: Map<String, String> = emptyMap()): MainActivity {
        val activity = launch().get()
        // Polls up to 50 times, 100 ms apart and idling the main looper in between, until
        // interstitial_ad_interval is stored, which is taken as the sign that the remote values
        // are written. If the key never appears, the loop just ends after about 5 seconds.
        for (i in 1..50) if (!PrefsHelper.prefs.contains("interstitial_ad_interval")) { Thread.sleep(100); idle() }
        // The seeded values are written after that wait, so they land after the start-up values.
        prefs.forEach { (k, v) -> PrefsHelper.putString(k, v) }
        activity.openSettings().click(key)
        return activity
    }

    /**
     * nextStartedActivity takes the oldest recorded start and removes it, so each call consumes
     * one intent and calls must follow the clicks one to one.
     */
    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun aboutShowsVersionUpdateMonthDisclaimerAndCopyright() {
        // last_month makes txtUpdate show the previous month. The disclaimer is given with a
        // literal backslash-n that the screen must turn into a real line break.
        val activity = open("about", mapOf("this_or_last_month" to "last_month", "about_disclaimer_msg" to "Line one\\nLine two"))
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        assertEquals("1.0", text(R.id.txtVersion))
        // The expected text is the full month name and the four-digit year of the month before
        // now.
        assertEquals(YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy")), text(R.id.txtUpdate))
        assertEquals("Line one\nLine two", text(R.id.txtDisclaimer))
        assertTrue(text(R.id.txtCopyright).contains(YearMonth.now().year.toString()))
    }

    @Test
    fun aboutLinksMenuAndButtonsStartTheirIntents() {
        val activity = open("about", mapOf("company_url" to "https://company.test/", "tc_url" to "https://company.test/terms",
            "privacy_url" to "https://company.test/privacy"))
        // Clicks every ClickableSpan in the view's text in order, and maps each one to the data
        // URI of the activity its click started.
        val links = { id: Int -> activity.findViewById<TextView>(id).let { v ->
            (v.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java) }.map { it.onClick(v); activity.started().dataString } } }
        assertEquals(listOf("https://company.test/"), links(R.id.txtCopyright))
        assertEquals(listOf("https://company.test/terms", "https://company.test/privacy"), links(R.id.txtPrivacyPolicy))

        // Without checkActivities, the rate item starts its market-scheme intent for the app id
        // directly.
        shadowOf(activity).clickMenuItem(R.id.action_rate)
        assertEquals("market://details?id=com.vallania.dicmec", activity.started().dataString)
        // A share target is installed
        val target = ComponentName("share.target", "share.target.Share")
        shadowOf(activity.packageManager).addActivityIfNotPresent(target)
        // The filter takes plain-text ACTION_SEND with the default category, so the share intent
        // resolves to the registered activity.
        shadowOf(activity.packageManager).addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(activity).clickMenuItem(R.id.action_share)
        // Only the end of the shared text is checked: it must end with the details path for the
        // app id.
        assertTrue(activity.started().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.vallania.dicmec"))

        // The btnInstagram intent targets a fixed package, and the btnFacebook intent uses the fb
        // scheme.
        activity.findViewById<View>(R.id.btnInstagram).performClick()
        assertEquals("com.instagram.android", activity.started().getPackage())
        activity.findViewById<View>(R.id.btnFacebook).performClick()
        assertEquals("fb", activity.started().data!!.scheme)
    }

    @Test
    fun withNoStoreOrFacebookAppRateAndFacebookOpenTheirWebPages() {
        val activity = open("about")
        // Only a browser is installed, and an intent no app takes fails as on a device
        val browser = ComponentName("web.browser", "web.browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // With checkActivities on, starting an intent that nothing resolves throws, as on a
        // device, so the app takes its web fallback.
        shadowOf(activity.application).checkActivities(true)
        // The market-scheme intent has no handler here, so rate falls back to the https store page
        // for the app id.
        shadowOf(activity).clickMenuItem(R.id.action_rate)
        assertEquals("https://play.google.com/store/apps/details?id=com.vallania.dicmec", activity.started().dataString)
        // The fb scheme has no handler either, so the button opens the https page instead.
        activity.findViewById<View>(R.id.btnFacebook).performClick()
        assertEquals("https://www.facebook.com/000000000000000", activity.started().dataString)
    }

    @Test
    fun guideCardsOpenTheSliderTitledWithTheCard() {
        val activity = open("feedback")
        // Cards 1 and 2 each lead to sliderFragment, with the action bar titled by that card's own
        // title string.
        for ((card, title) in listOf(R.id.cardView1 to R.string.support_card1_title, R.id.cardView2 to R.string.support_card2_title)) {
            activity.findViewById<View>(card).performClick()
            // idle lets the navigation settle before the destination and title are read.
            idle()
            assertEquals(R.id.sliderFragment, activity.nav.currentDestination!!.id)
            assertEquals(activity.getString(title), activity.supportActionBar!!.title.toString())
            // Back returns to the feedback screen, so the next card is there to tap.
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
        }
    }

    @Test
    fun faqListsNumberedQuestionsWhoseAnswersExpand() {
        val activity = open("feedback")
        // Card 3 opens the FAQ list.
        activity.findViewById<View>(R.id.cardView3).performClick()
        idle()
        val questions = activity.resources.getStringArray(R.array.questions)
        // Takes one row per question string. findViewHolderForAdapterPosition must find each one,
        // so all the questions need to be laid out at once.
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView).let { list -> questions.indices.map { list.findViewHolderForAdapterPosition(it)!!.itemView } }
        val shown = { row: View -> row.findViewById<ExpansionLayout>(R.id.expansionLayout).visibility == View.VISIBLE }
        // Rows are numbered from 1 with a trailing dot, so index 0 shows 1., and each row shows
        // its matching question.
        rows.forEachIndexed { i, row ->
            assertEquals("${i + 1}.", row.findViewById<TextView>(R.id.txtID).text.toString())
            assertEquals(questions[i], row.findViewById<TextView>(R.id.txtTitle).text.toString())
        }
        // At first only the first answer is expanded.
        assertEquals(listOf(true, false), rows.take(2).map(shown))
        // A tap on the second question opens its answer and closes the first
        (rows[1].findViewById<View>(R.id.txtTitle).parent.parent as View).performClick()
        assertEquals(listOf(false, true), rows.take(2).map(shown))
        // The now expanded second row shows the second answer string.
        assertEquals(activity.resources.getStringArray(R.array.answers)[1], rows[1].findViewById<TextView>(R.id.txtSubTitle).text.toString())
    }

    @Test
    fun feedbackCardStartsTheEmailIntent() {
        val activity = open("feedback")
        // A mail app that takes text is installed, and an intent no app takes fails as on a device
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(activity.packageManager).addActivityIfNotPresent(mail)
        shadowOf(activity.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND, "text/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(activity.application).checkActivities(true)
        // Card 4 must start an ACTION_SEND intent addressed to exactly one recipient.
        activity.findViewById<View>(R.id.cardView4).performClick()
        val intent = activity.started()
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals(listOf("support@contact.example"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
