/*
 * Tests push messages from arrival to display. MessagingService receives messages on a worker
 * thread, and the code under test stores them in notification_table, posts them to the
 * NotificationManager and lists them on the notifications screen. Each test starts from an emptied
 * table. receive delivers a built data message, stored reads titles back off the main thread, and
 * openScreen launches MainActivity and opens the screen from the drawer. waitFor advances the main
 * looper in 20 ms steps until the list and the table match, because Room work and list updates
 * finish elsewhere. Swiping, undo and the toolbar's delete item are each checked against both the
 * list and the table.
 */
package com.vallania.dicmec.ui

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom
import app.data.dao.NotificationDaoImpl
import app.data.dao.NotificationDeleteAllCallable
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.vallania.dicmec.Host
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.util.service.MessagingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.Executors

/** Messages handed to the messaging service as FCM would, and the notifications screen over them. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    /**
     * This is a getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application
    /**
     * The DAO is cast to its generated implementation so the tests can reach its database field
     * and build the delete-all callable.
     */
    private val dao by lazy { LocalDatabase.getInstance(app).notificationDao() as NotificationDaoImpl }
    private lateinit var activity: MainActivity
    // FCM's worker thread; Room refuses queries on the main thread
    private val background = Executors.newSingleThreadExecutor()

    @Before
    fun clear() {
        // The database outlives a test
        runBlocking { CoroutinesRoom.execute(dao.__db, true, NotificationDeleteAllCallable(dao)) }
    }

    private fun waitFor(check: () -> Boolean) {
        // waitFor allows up to ten seconds. idleFor moves the looper clock on by 20 ms each pass,
        // so delayed posts such as snackbar timers also run.
        val end = System.currentTimeMillis() + 10000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        } while (!check() && System.currentTimeMillis() < end)
        assertTrue(check())
    }

    /** FCM hands a data message to the service on a worker thread. */
    private fun receive(title: String, body: String) {
        // This is a data-only message: title, body, type and extra travel as data keys, and the
        // first test finds each one stored in its own column.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("title", title).addData("body", body).addData("type", "news").addData("extra", "x").build()
        // A fresh service is built for each message through Robolectric, so its onCreate has run
        // before any message arrives.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // This blocks until the service has finished, so the row and the notification exist when
        // receive returns. The 2 ms pause then keeps two messages received back to back from
        // reading the same currentTimeMillis.
        background.submit { service.onMessageReceived(message) }.get()
        Thread.sleep(2)
    }

    private fun stored(): List<String> = background.submit<List<String>> {
        // ORDER BY id returns insertion order, oldest first, and rows are read until moveToNext
        // returns false.
        dao.__db.query("SELECT title FROM notification_table ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }.get()

    private fun openScreen(): View {
        Host.prepare(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.notificationFragment, 0)
        // The empty view marks the notifications screen as laid out. Its parent holds both that
        // view and the list, so it serves as the screen root for the helpers below.
        waitFor { activity.findViewById<View>(R.id.empty_view) != null }
        return activity.findViewById<View>(R.id.empty_view).parent as View
    }

    private fun list(screen: View) = screen.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * This reads the titles of attached rows as they are displayed, for example Second for a
     * message titled second.
     */
    private fun titles(screen: View) = list(screen).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text.toString() } }
    private fun empty(screen: View) = screen.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE
    /**
     * This is true only when the latest dialog is showing and its message text equals the given
     * text exactly. For example, the body <b>Word</b> of the day must show as Word of the day.
     */
    private fun dialogShows(text: String) = ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(android.R.id.message).text.toString() == text } == true

    @Test
    fun receivedMessageIsStoredAndPostedOpeningTheScreenWithIt() {
        // The stored millis must fall between this moment and the moment after receive returns.
        val before = System.currentTimeMillis()
        receive("Hello", "<b>Word</b> of the day")
        val row = background.submit<Pair<String, Long>> {
            dao.__db.query("SELECT title, body, type, extra, millis FROM notification_table", null).use {
                it.moveToFirst(); "${it.getString(0)}|${it.getString(1)}|${it.getString(2)}|${it.getString(3)}" to it.getLong(4)
            }
        }.get()
        assertEquals("Hello|<b>Word</b> of the day|news|x", row.first)
        assertTrue(row.second in before..System.currentTimeMillis())

        // single() also asserts that exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hello", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Tapping it starts the app on the notifications screen, which shows the message
        Host.prepare(app)
        // The last intent saved in the notification's PendingIntent starts MainActivity, as a tap
        // would. The app must then land on the notifications screen with the body shown in a
        // dialog.
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntents.last()).setup().get()
        waitFor { activity.findNavController(R.id.navHostFragment).currentDestination!!.id == R.id.notificationFragment && dialogShows("Word of the day") }
    }

    @Test
    fun aMessageWithItsTextInTheNotificationPartIsKeptAndOneWithNoTitleIsNot() {
        // As a message sent from the console arrives while the app is open
        val console = RemoteMessage(Bundle().apply {
            // Here the title and body travel in the message's notification fields, not its data
            // keys, yet the title still ends up stored.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "From the console"); putString("gcm.n.body", "the body")
        })
        val untitled = RemoteMessage.Builder("app@fcm.googleapis.com").addData("body", "no title").build()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // Both messages are delivered, but only the titled one is stored and posted. The untitled
        // message is dropped before either step.
        for (message in listOf(console, untitled)) background.submit { service.onMessageReceived(message) }.get()
        assertEquals(listOf("From the console"), stored())
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        val screen = openScreen()
        waitFor { titles(screen) == listOf("From the console") }
        list(screen).getChildAt(0).performClick()
        waitFor { dialogShows("the body") }
    }

    @Test
    fun screenListsNewestFirstOrShowsTheEmptyState() {
        val screen = openScreen()
        waitFor { empty(screen) }
        receive("first", "one")
        receive("second", "two")
        // Titles show capitalised and newest first: second, received last, is on top.
        waitFor { titles(screen) == listOf("Second", "First") && !empty(screen) }
    }

    @Test
    fun tappingAMessageShowsIt() {
        receive("Hello", "the body")
        val screen = openScreen()
        waitFor { titles(screen).isNotEmpty() }
        list(screen).getChildAt(0).performClick()
        waitFor { dialogShows("the body") }
    }

    /** A finger drags the first row across the list. */
    private fun swipeFirst(list: RecyclerView) {
        // The drag runs along the first row's vertical middle, from x 10 to 90% of the list width.
        // All four events go to the RecyclerView itself with the same time.
        val y = list.getChildAt(0).height / 2f
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to list.width * 0.9f, MotionEvent.ACTION_UP to list.width * 0.9f))
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun swipeDeletesAndUndoPutsItBack() {
        receive("Hello", "the body")
        val screen = openScreen()
        waitFor { titles(screen) == listOf("Hello") }
        swipeFirst(list(screen))
        // The swipe removes the row from the table at once, not only from the list.
        waitFor { stored().isEmpty() && titles(screen).isEmpty() }
        // The snackbar's action button is the undo: tapping it stores Hello again and shows it in
        // the list.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { stored() == listOf("Hello") && titles(screen) == listOf("Hello") }
    }

    @Test
    fun undoAfterASecondSwipeWhileTheFirstSnackbarShowsPutsTheSecondBack() {
        receive("first", "one")
        receive("second", "two")
        val screen = openScreen()
        waitFor { titles(screen) == listOf("Second", "First") }
        swipeFirst(list(screen))
        // The top row, second, goes first, leaving first.
        waitFor { stored() == listOf("first") && titles(screen) == listOf("First") }
        swipeFirst(list(screen))
        waitFor { stored().isEmpty() && titles(screen).isEmpty() }
        // The first snackbar has made way for the second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { stored() == listOf("first") && titles(screen) == listOf("First") }
    }

    @Test
    fun deleteMenuItemDeletesAll() {
        receive("first", "one")
        receive("second", "two")
        val screen = openScreen()
        waitFor { titles(screen).size == 2 }
        // This idle lets the toolbar menu be set up before its delete item is triggered.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0))
        waitFor { empty(screen) && stored().isEmpty() }
    }
}
