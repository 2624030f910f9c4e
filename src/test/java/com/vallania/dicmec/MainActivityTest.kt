/*
 * Drives MainActivity under Robolectric as a user would, from start-up through navigation, input,
 * remote settings, messaging, updates, reviews, ads and back handling. Before each test the host
 * is prepared and a Timber tree copies every log message into logs, so outcomes the app only logs
 * can still be asserted. Work finishing on other threads is awaited by idling the main looper and
 * polling. Results that need Play services or Cloud Messaging are fed in by hand through test
 * hooks.
 */
package com.vallania.dicmec

import android.app.Activity
import android.app.Application
import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.main.SubscribeListener
import app.ui.helpers.InterstitialAdManager
import app.ui.helpers.PrefsHelper
import app.ui.helpers.TextSpeaker
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.io.IOException
import java.time.Duration
import java.util.Collections

/** The main window's jobs, each as a user meets them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The list is synchronized because Timber messages can arrive from background threads while
     * the test reads it.
     */
    private val logs: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        Host.prepare(app)
        // Timber keeps planted trees in a static forest, so this tree is removed in tearDown to
        // stop trees piling up across tests.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logs += message
            }
        })
    }

    @After
    fun tearDown() = Timber.uprootAll()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s in all. It then asserts the condition
     * once more, so a timeout fails the test rather than passing quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * setup() moves the activity through create, start, resume and visible, and the extra idle
     * then lets posted main-thread work run.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    private val Activity.nav: NavController
        get() = NavHostFragment.findNavController((this as MainActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment)!!)

    /**
     * Lists the view and all of its descendants depth first, with the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Keeps only the texts of views that are shown, so text inside hidden views does not count.
     */
    private fun Activity.shownTexts() =
        views(window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun Activity.openFromDrawer(title: CharSequence) {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        idle()
        (views(findViewById(R.id.navView)).first { it is TextView && it.text == title }.parent as View).performClick()
        idle()
    }

    /**
     * The search field is the AppCompat SearchView's own edit text, found by its library id.
     */
    private fun Activity.searchField() = findViewById<EditText>(androidx.appcompat.R.id.search_src_text)

    @Test
    fun startsOnTheDictionaryWithTheStartUpTabAndItsServices() {
        // "siDic" makes tab 1 the start-up tab, which is the index asserted below.
        PrefsHelper.putString("pref_start_up_dictionary", "siDic")
        val activity = launch().get()
        assertEquals(R.id.dictionaryFragment, activity.nav.currentDestination!!.id)
        assertTrue(activity.findViewById<View>(R.id.drawerLayout) is DrawerLayout)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        waitFor { activity.shownTexts().containsAll(listOf("Dictionary", "English", "Sinhala", "ගස")) }
        // Firebase was initialised during start-up.
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        // The engine reports to TextSpeaker, which then speaks.
        assertSame(TextSpeaker.instance, shadowOf(TextSpeaker.tts).onInitListener)
        TextSpeaker.speak("apple", "en")
        assertEquals("apple", shadowOf(TextSpeaker.tts).lastSpokenText)
    }

    @Test
    fun drawerOpensEveryTopLevelScreen() {
        val activity = launch().get()
        val menu = activity.findViewById<NavigationView>(R.id.navView).menu
        // Visits items 1 to size-1 and then item 0 last, so reaching item 0 also means navigating
        // away from another screen.
        for (i in (1 until menu.size()) + 0) {
            activity.openFromDrawer(menu.getItem(i).title!!)
            assertEquals(menu.getItem(i).itemId, activity.nav.currentDestination!!.id)
            // Picking an item must also close the drawer.
            assertTrue(!activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun voiceAndSearchIntentFillTheSearchField() {
        val controller = launch()
        val activity = controller.get()
        // Tab 1 is selected first, so the voice input is started with that tab's language, "si".
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        shadowOf(activity).clickMenuItem(R.id.action_voice)
        // Robolectric does not start the recognizer; it only records the intent and its request
        // code, 5612.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(5612, started.requestCode)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        assertEquals("si", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Hands back a recognizer result as if the speech had been understood, which opens the
        // search screen with the text.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("ගස")))
        idle()
        assertEquals(R.id.searchFragment, activity.nav.currentDestination!!.id)
        assertEquals("ගස", activity.searchField().text.toString())
        // newIntent delivers ACTION_SEARCH to the running activity, and its query replaces the
        // field's text.
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "tree"))
        idle()
        assertEquals("tree", activity.searchField().text.toString())
    }

    @Test
    fun remoteConfigDefaultsLandInThePrefsWhenTheFetchFails() {
        val activity = launch().get()
        // The settings are written on the failing path as well, so the test waits for them.
        waitFor { PrefsHelper.prefs.contains("translate_text_limit") }
        // The logged failure shows that the values below come from the defaults, not from a
        // fetched config.
        assertTrue(logs.contains("Fetch failed"))
        assertEquals(200, PrefsHelper.getInt("translate_text_limit", 0))
        assertEquals(3, PrefsHelper.getInt("dicmec_nav_interval", 0))
        // The activity also keeps the navigation ad interval in its own field.
        assertEquals(3, activity.navAdInterval)
        assertEquals("", PrefsHelper.getString("about_disclaimer_msg", "unset"))
        assertEquals("https://dicmec.example/terms.html", PrefsHelper.getString("tc_url", ""))
    }

    @Test
    fun topicSubscriptionsReportTheirOutcome() {
        // Without Play services, Cloud Messaging keeps a subscription pending, so the outcomes are
        // handed to the app's listener as Cloud Messaging would report them.
        val activity = launch().get()
        // The listener is called directly with finished tasks: success for "general" and an
        // IOException for "news".
        SubscribeListener<Void>(activity, "general").onComplete(Tasks.forResult(null))
        SubscribeListener<Void>(activity, "news").onComplete(Tasks.forException(IOException("SERVICE_NOT_AVAILABLE")))
        assertTrue(logs.containsAll(listOf("Subscribed to general", "Subscribing to news failed")))
    }

    @Test
    fun inAppUpdateRunsOnlyWhenTheStoreOffersOne() {
        // With no update offered, launching starts no activity for result.
        assertNull(shadowOf(launch().get()).nextStartedActivityForResult)
        // Only after an update is offered does a second launch start the update flow, with request
        // code 1298.
        AppUpdateManagerFactory.makeFlexibleUpdateAvailableForTest(app)
        val activity = launch().get()
        val flow = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1298, flow.requestCode)
        // A DOWNLOADED status makes the activity show the downloaded message with a RESTART
        // action.
        AppUpdateManagerFactory.reportInstallStatusForTest(app, InstallStatus.DOWNLOADED)
        idle()
        assertTrue(activity.shownTexts().contains("An update has just been downloaded."))
        views(activity.window.decorView).first { it is TextView && it.text == "RESTART" }.performClick()
        // Clicking RESTART completes the update, which then reports INSTALLED.
        assertEquals(InstallStatus.INSTALLED, AppUpdateManagerFactory.create(app).appUpdateInfo.result.installStatus())
        // A cancelled result from the update flow shows the "Update failed" toast.
        shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Update failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reviewIsAskedForThreeDaysAfterTheFirstLaunch() {
        // A lambda, so the current time is read at each assertion. The 60 s tolerance covers the
        // time a launch takes.
        val threeDaysAhead = { (System.currentTimeMillis() + Duration.ofDays(3).toMillis()).toDouble() }
        launch()
        val due = PrefsHelper.prefs.getLong("next_review_time", 0)
        assertEquals(threeDaysAhead(), due.toDouble(), 60_000.0)
        // Three days pass.
        PrefsHelper.putLong("next_review_time", due - Duration.ofDays(3).plusMinutes(1).toMillis())
        launch()
        // An overdue review moves next_review_time to three days after this launch.
        assertEquals(threeDaysAhead(), PrefsHelper.prefs.getLong("next_review_time", 0).toDouble(), 60_000.0)
    }

    @Test
    fun bannerHidesWithoutAnAdAndTheInterstitialIsConsideredEveryIntervalWithoutCrashing() {
        val activity = launch().get()
        waitFor { PrefsHelper.prefs.contains("dicmec_nav_interval") }
        // No ad loads in the test, so the banner container stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adContainer).visibility)
        // The interstitial may show once interstitial_ad_interval minutes have passed.
        InterstitialAdManager.lastAdShownTime -= Duration.ofMinutes(3).toMillis()
        // Only messages from the navigation below are counted.
        logs.clear()
        // Two rounds of toolbar click and back make four destination changes, each logged as
        // "desChangeCount -> n".
        repeat(2) {
            activity.findViewById<View>(R.id.toolbar).performClick()
            idle()
            activity.onBackPressed()
            idle()
        }
        // The third change of destination reaches the interval on the dictionary: the count starts again.
        assertEquals(listOf("2", "3", "1", "2"), logs.filter { it.startsWith("desChangeCount") }.map { it.substringAfter("-> ") })
        // After the second back the dictionary is shown again, so the interstitial attempt did not
        // break navigation.
        assertEquals(R.id.dictionaryFragment, activity.nav.currentDestination!!.id)
    }

    @Test
    fun backOnTranslateClearsTheShownTranslationFirst() {
        val activity = launch().get()
        activity.openFromDrawer(activity.getString(R.string.title_translate))
        activity.findViewById<EditText>(R.id.edtText).setText("tree")
        // The translation request goes to the translate server that Host started, and the test
        // waits for its result.
        activity.findViewById<View>(R.id.btnTranslate).performClick()
        waitFor { activity.findViewById<TextView>(R.id.txtResult).text.isNotEmpty() }
        // The first back only clears the input and the result and stays on translate. The second
        // back leaves for the dictionary.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.translateFragment, activity.nav.currentDestination!!.id)
        assertEquals("", activity.findViewById<TextView>(R.id.txtResult).text.toString())
        assertEquals("", activity.findViewById<EditText>(R.id.edtText).text.toString())
        activity.onBackPressed()
        idle()
        assertEquals(R.id.dictionaryFragment, activity.nav.currentDestination!!.id)
    }
}
