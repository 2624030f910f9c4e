/*
 * Robolectric tests of the home-screen word list widget and the daily word notification, driven
 * through the real framework entry points. Each test instance creates one widget in the shadow
 * AppWidgetManager and swaps the manager's service for a proxy that records list reload requests
 * into reloads. rows() loads the list the way the home screen does and returns the chosen word
 * with its rows. The tests cover tapping a row, the dictionary switch actions, the periodic update
 * chosen in settings, and the alarm broadcast that posts a notification and schedules the next
 * alarm.
 */
package com.vallania.dicmec.ui.widget

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import app.helpers.getClient
import app.main.WordViewModel
import app.helpers.splitDefinition
import app.ui.helpers.PrefsHelper
import com.android.internal.appwidget.IAppWidgetService
import com.vallania.dicmec.Host
import com.vallania.dicmec.R
import com.vallania.dicmec.Screens.choose
import com.vallania.dicmec.Screens.click
import com.vallania.dicmec.Screens.idle
import com.vallania.dicmec.Screens.launch
import com.vallania.dicmec.Screens.nav
import com.vallania.dicmec.Screens.openSettings
import com.vallania.dicmec.Screens.screen
import com.vallania.dicmec.data.model.WordModel
import com.vallania.dicmec.util.receiver.AlarmBroadcaster
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class WidgetAndDailyWordTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * The widget is created with the widget layout, so getViewFor(id) later returns its inflated
     * views. The same id is what the broadcasts and reload checks expect.
     */
    private val id = shadowOf(manager).createWidget(WidgetProvider::class.java, R.layout.widget_layout)

    /** The home screen's side of the widget list: the ids of each list reload the app asks for. */
    private val reloads = mutableListOf<IntArray>().also { reloads ->
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppWidgetService::class.java)) { _, method, args ->
            if (method.name == "notifyAppWidgetViewDataChanged" && args[2] == R.id.widgetList) reloads += args[1] as IntArray
            // Every call on the proxied service answers null, so the app's other widget service
            // calls have no effect here.
            null
        })
    }

    /** Loads the widget's rows as the home screen does, off the main thread; gives the word and the rows. */
    private fun rows(): Pair<WordModel, List<android.widget.RemoteViews>> {
        val intent = Intent(app, WidgetService::class.java)
        val factory = Robolectric.buildService(WidgetService::class.java).create().get().onGetViewFactory(intent)
        // onDataSetChanged runs on its own thread, as the home screen calls it off the main
        // thread. get() waits for it and rethrows any failure as an ExecutionException.
        Executors.newSingleThreadExecutor().submit { factory.onDataSetChanged() }.get()
        val rows = (0 until factory.count).map { factory.getViewAt(it) }
        // The word is read back from the intent's "wordModel" extra, so the factory has to have
        // written its chosen word into this same Intent during onDataSetChanged.
        return getClient().fromJson(intent.getStringExtra("wordModel"), WordModel::class.java) to rows
    }

    @Test
    fun listShowsARandomWordWhoseTapOpensItsResult() {
        Host.prepare(app)
        val (word, rows) = rows()
        assertTrue(word.isEnWordModel)
        // The list has one row per part of the split definition plus one first row, which holds
        // the image. For example, a definition split into 3 parts gives 4 rows.
        assertEquals(1 + word.definition.splitDefinition().size, rows.size)
        val drawn = rows[0].apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.image).drawable as BitmapDrawable
        assertTrue(drawn.bitmap.width > 0)

        // The tap fills the widget's template with the row's intent
        val template = shadowOf(manager).getViewFor(id).findViewById<android.view.View>(R.id.widgetList).tag as PendingIntent
        // fillIn with flags 0 only sets fields empty in the template, adding the word extra the
        // way a row's fill-in intent would.
        val tap = Intent(shadowOf(template).savedIntent).apply { fillIn(Intent().putExtra("wordModel", getClient().toJson(word)), 0) }
        val activity = launch(tap).get()
        assertEquals(R.id.resultFragment, activity.nav.currentDestination!!.id)
        assertEquals(word.word.lowercase(), activity.findViewById<TextView>(R.id.txtTitle).text.toString().lowercase())
    }

    @Test
    fun actionsSwitchTheDictionaryAndReloadTheList() {
        app.sendBroadcast(Intent(app, WidgetProvider::class.java).setAction("action_si").putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle()
        assertEquals("siDic", PrefsHelper.prefs.getString("pref_widget_def_db", null))
        // single() fails on zero or on several requests, so the action must ask for exactly one
        // reload of this widget's list.
        assertArrayEquals(intArrayOf(id), reloads.single())
        // The choice is stored, so the next load picks a word that is not English until action_en
        // switches back.
        assertTrue(!rows().first.isEnWordModel)
        app.sendBroadcast(Intent(app, WidgetProvider::class.java).setAction("action_en").putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle()
        assertTrue(rows().first.isEnWordModel)
    }

    @Test
    fun widgetUpdateWorkReloadsTheList() {
        val activity = launch().get()
        activity.openSettings().click("dictionary")
        (activity.screen as PreferenceFragmentCompat).choose("pref_widget_interval", "15")
        // The update work runs off the main thread, so this polls up to 50 times 100 ms apart,
        // about 5 s. idle() lets the main looper run anything posted.
        for (i in 1..50) if (reloads.isEmpty()) { Thread.sleep(100); idle() }
        // first() rather than single(), since periodic work may reload more than once.
        assertArrayEquals(intArrayOf(id), reloads.first())
    }

    @Test
    fun dailyAlarmPostsAWordThatOpensItsResultAndSetsTomorrowsAlarm() {
        Host.prepare(app)
        PrefsHelper.putBoolean("daily_notification_active", true)
        app.sendBroadcast(Intent(app, AlarmBroadcaster::class.java).setAction("com.vallania.dicmec.util.ACTION_ALARM_SERVICE"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls up to 100 times, about 10 s, for the notification posted after the broadcast.
        for (i in 1..100) if (notifications.allNotifications.isEmpty()) { Thread.sleep(100); idle() }
        val notification = notifications.allNotifications.single()

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(1243, shadowOf(alarm.operation).requestCode)
        // The next alarm is at 8 o'clock local time and less than 24 hours ahead, so today's if
        // still to come, else tomorrow's. For example, at 21:00 it fires 11 hours later.
        assertEquals(8, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(Calendar.HOUR_OF_DAY))
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..24 * 3600 * 1000L)

        // The notification's content intent is started as a tap would. The shown result must carry
        // the notification's word as its title and its definition as its text.
        val activity = launch(shadowOf(notification.contentIntent).savedIntent).get()
        assertEquals(R.id.resultFragment, activity.nav.currentDestination!!.id)
        val shown = ViewModelProvider(activity)[WordViewModel::class.java].wordModel.value!!
        assertEquals(shown.word, notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(shown.definition, notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
