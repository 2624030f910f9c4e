/*
 * Exercises the settings screens of MainActivity under Robolectric. Each test launches the app,
 * opens settings or the dictionary sub-screen, and changes one preference through the Screens
 * helpers. It then checks the side effect the app applies: a stored pref, the locale, the night
 * mode, navigation, the speech engine's rate, an alarm, a widget broadcast or periodic work.
 * Language and theme changes recreate the activity, so those tests read the activity and fragment
 * through the controller on every step.
 */
package com.vallania.dicmec.ui.setting

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.ui.helpers.PrefsHelper
import app.ui.helpers.TextSpeaker
import com.vallania.dicmec.R
import com.vallania.dicmec.Screens.choose
import com.vallania.dicmec.Screens.click
import com.vallania.dicmec.Screens.idle
import com.vallania.dicmec.Screens.launch
import com.vallania.dicmec.Screens.nav
import com.vallania.dicmec.Screens.openSettings
import com.vallania.dicmec.Screens.row
import com.vallania.dicmec.Screens.screen
import com.vallania.dicmec.ui.widget.WidgetProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The application context serves for the WorkManager lookup and for reading the broadcasts the
     * app sent.
     */
    private val app: Context = ApplicationProvider.getApplicationContext()

    /**
     * Captured when the test instance is built, before a test changes the default, so that reset
     * can restore it.
     */
    private val locale = Locale.getDefault()

    // The app language and the night mode are process-wide
    @After
    fun reset() {
        Locale.setDefault(locale)
        // Follow-system is also the mode the theme test ends on.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Opens the dictionary entry and returns whatever fragment the activity shows after that
     * click, cast to the preference screen type the tests need.
     */
    private fun dictionarySettings(): PreferenceFragmentCompat {
        val activity = launch().get()
        activity.openSettings().click("dictionary")
        return activity.screen as PreferenceFragmentCompat
    }

    @Test
    fun languageIsStoredAndTheRecreatedActivityCarriesIt() {
        // The controller is kept rather than the activity, because choosing a language recreates
        // the activity and get then returns the new instance.
        val controller = launch()
        controller.get().openSettings().choose("localPref", "si")
        assertEquals("si", PrefsHelper.prefs.getString("localPref", null))
        // The new activity's configuration carries the chosen language, not just the stored pref.
        assertEquals("si", controller.get().resources.configuration.locales[0].language)
        // The recreated settings screen shows its title in Sinhala
        assertEquals("සැකසුම්", controller.get().supportActionBar!!.title.toString())
        // Back to English, then a theme change makes the activity again: it stays English
        val settings = { controller.get().screen as PreferenceFragmentCompat }
        // The settings fragment is fetched again through the lambda after each choose, since each
        // change can replace it.
        settings().choose("localPref", "en")
        settings().choose("themePref", "dark")
        // Seeing English here shows that a recreation caused by the theme uses the stored language
        // and not the Sinhala set before.
        assertEquals("Settings", controller.get().supportActionBar!!.title.toString())
    }

    @Test
    fun themeSetsTheNightMode() {
        val controller = launch()
        controller.get().openSettings()
        // Each change recreates the activity, which comes back on the settings screen
        val settings = { controller.get().screen as PreferenceFragmentCompat }
        // The three values map onto the AppCompatDelegate modes: dark to MODE_NIGHT_YES, light to
        // MODE_NIGHT_NO and system to follow-system.
        settings().choose("themePref", "dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        settings().choose("themePref", "light")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        settings().choose("themePref", "system")
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun entriesOpenTheirScreens() {
        val activity = launch().get()
        // Each entry key is paired with the destination it must reach. Settings is reopened on
        // every pass because the previous click navigated away from it.
        for ((key, destination) in listOf("dictionary" to R.id.dictionarySettingsFragment,
                "about" to R.id.aboutFragment, "feedback" to R.id.supportFragment)) {
            activity.openSettings().click(key)
            assertEquals(destination, activity.nav.currentDestination!!.id)
        }
    }

    @Test
    fun speechRateSeekBarSetsTheEngineRate() {
        // The SeekBar is found by the seekbar id from the androidx.preference library layout
        // inside the pref_tts_time row.
        val bar = dictionarySettings().row("pref_tts_time").findViewById<SeekBar>(androidx.preference.R.id.seekbar)
        // Two steps down from the default 5 with the arrow key
        repeat(2) { bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)) }
        // Each key press moves the bar one step, so two presses take the stored value from 5 to 3.
        assertEquals(3, PrefsHelper.prefs.getInt("pref_tts_time", 0))
        // For the stored value 3, the engine's mParams bundle, read by reflection, holds rate 80,
        // which shows the value reaches the engine and not only the prefs.
        assertEquals(80, ReflectionHelpers.getField<Bundle>(TextSpeaker.tts, "mParams").getInt("rate"))
    }

    @Test
    fun dailyNotificationSwitchArmsAndCancelsTheAlarm() {
        val settings = dictionarySettings()
        val alarms = shadowOf(settings.requireContext().getSystemService(AlarmManager::class.java))
        // Turning the switch on schedules one alarm for 08:00:00.
        settings.click("daily_notification_active")
        val alarm = alarms.peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(8, 0, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))
        // The trigger lies within the next 24 hours, so once 08:00 today has passed the alarm is
        // set for the next day.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..24 * 3600 * 1000L)
        // Request code 1243 and the alarm action identify the PendingIntent that the later
        // switch-off cancels.
        assertEquals(1243, shadowOf(alarm.operation).requestCode)
        assertEquals("com.vallania.dicmec.util.ACTION_ALARM_SERVICE", shadowOf(alarm.operation).savedIntent.action)
        settings.click("daily_notification_active")
        // Switching off again leaves no alarm scheduled.
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun widgetDictionaryIsBroadcastToTheWidgets() {
        val settings = dictionarySettings()
        // Robolectric keeps placed widgets per context: place it where the screen looks for it
        val id = shadowOf(AppWidgetManager.getInstance(settings.requireContext())).createWidget(WidgetProvider::class.java, R.layout.widget_layout)
        // Choosing siDic sends one broadcast to WidgetProvider with the action action_si and
        // exactly the placed widget's id. last() takes the newest broadcast because earlier ones
        // may be recorded.
        settings.choose("pref_widget_def_db", "siDic")
        val broadcast = shadowOf(app as android.app.Application).broadcastIntents.last()
        assertEquals("action_si", broadcast.action)
        assertEquals(WidgetProvider::class.java.name, broadcast.component!!.className)
        assertArrayEquals(intArrayOf(id), broadcast.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
    }

    @Test
    fun widgetIntervalEnqueuesThePeriodicWork() {
        // Choosing 15 enqueues unique work named WidgetUpdate that also carries that tag. Exactly
        // one entry shows the unique name was not enqueued twice.
        dictionarySettings().choose("pref_widget_interval", "15")
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WidgetUpdate").get()
        assertEquals(1, work.size)
        assertTrue("WidgetUpdate" in work[0].tags)
    }
}
