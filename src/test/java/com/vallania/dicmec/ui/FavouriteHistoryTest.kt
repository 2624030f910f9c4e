/*
 * Drives the favourites and history screens of the running app under Robolectric, against a real
 * Room database that is read on a single background thread. Each test first empties favourites and
 * history and launches MainActivity. The open helper then picks a drawer screen and a tab and
 * returns that tab's page fragment, and shown, row and empty read that page's RecyclerView and
 * empty view. waitFor keeps draining the main looper until a condition holds, because Room writes
 * and list updates finish on other threads. The favourites and history helpers each run one
 * scenario for a tab, 0 for English and 1 for Sinhala, so the four tests share two flows.
 */
package com.vallania.dicmec.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ClearAllSiHistoryCallable
import app.data.dao.ClearEnFavouritesTask
import app.data.dao.ClearEnUsageTask
import app.data.dao.EnWordLookupCallable
import app.data.dao.SiFavouriteClearer
import app.data.dao.SiWordLookupCallable
import app.data.dao.WordDaoImpl
import app.dictionary.adapter.WordAdapter
import app.ui.helpers.enToWordModel
import app.ui.helpers.siToWordModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.vallania.dicmec.Host
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel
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
import java.util.concurrent.Executors

/** Favourites and history screens, English tab 0 and Sinhala tab 1, reached from the drawer. */
@RunWith(RobolectricTestRunner::class)
class FavouriteHistoryTest {
    /**
     * The cast to WordDaoImpl lets the test build the generated tasks and callables straight from
     * it, and getInstance is first called when a test first uses dao.
     */
    private val dao by lazy {
        LocalDatabase.getInstance(RuntimeEnvironment.getApplication() as Application).wordDao() as WordDaoImpl
    }
    private lateinit var activity: MainActivity
    /**
     * This is a getter, so each use reads the controller of the current activity, which is
     * replaced in every test.
     */
    private val nav get() = activity.findNavController(R.id.navHostFragment)
    // Room refuses queries on the main thread
    private val background = Executors.newSingleThreadExecutor()
    /**
     * Each entry holds the two words for one tab, first and second, and its index matches the tab
     * number.
     */
    private val words = listOf(listOf("apple", "book"), listOf("ගස", "පොත"))

    @Before
    fun start() {
        // The database outlives a test: start with no favourites and no history
        runBlocking {
            // The four tasks run one after another, each inside a transaction (the true argument),
            // before the activity is built, so every screen first loads from the emptied state.
            for (task in listOf(ClearEnFavouritesTask(dao), SiFavouriteClearer(dao), ClearEnUsageTask(dao), ClearAllSiHistoryCallable(dao)))
                CoroutinesRoom.execute(dao.database, true, task)
        }
        Host.prepare(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun waitFor(check: () -> Boolean) {
        // waitFor allows ten seconds. Each pass runs pending main-looper work and then sleeps 10
        // ms so that background threads can post their results. The final assertTrue checks once
        // more, so a timeout fails the test instead of returning quietly.
        val end = System.currentTimeMillis() + 10000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!check() && System.currentTimeMillis() < end)
        assertTrue(check())
    }

    private fun word(tab: Int, word: String): WordModel = background.submit<WordModel> {
        // Tab 0 reads enDic and any other tab reads siDic. The query has one argument slot, bound
        // to the word, and is handed to the generated lookup callable. Its model is then converted
        // to the shared WordModel. The get() call blocks the test thread until the row is read.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ${if (tab == 0) "enDic" else "siDic"} WHERE word=?", 1)
        query.bindString(1, word)
        if (tab == 0) enToWordModel(EnWordLookupCallable(dao, query).call() as EnWordModel)
        else siToWordModel(SiWordLookupCallable(dao, query).call() as SiWordModel)
    }.get()

    /** The drawer item [screen], then its tab; gives the tab's page. */
    private fun open(screen: Int, tab: Int): Fragment {
        // The dictionary is the start screen, so it needs no tap; any other screen is reached
        // through the drawer item that has the same id.
        if (screen != R.id.dictionaryFragment) activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(screen, 0)
        waitFor { nav.currentDestination!!.id == screen }
        // The nav host's primary navigation fragment is the screen just opened, and its own child
        // fragments are the tab pages.
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        host.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        // A page is found by the tag f followed by its tab number, for example f1 for tab 1, and
        // counts as ready only once its view is shown.
        waitFor { host.childFragmentManager.findFragmentByTag("f$tab")?.view?.isShown == true }
        return host.childFragmentManager.findFragmentByTag("f$tab")!!
    }

    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * This covers only the children attached to the RecyclerView, that is, rows laid out on
     * screen, not every item in the adapter.
     */
    private fun rows(page: Fragment): List<View> = list(page).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }
    private fun shown(page: Fragment) = rows(page).map { it.findViewById<TextView>(R.id.txtWord).text.toString() }
    /**
     * The match ignores case because the list may show a word in a different case from the stored
     * one. It throws if no row shows the word.
     */
    private fun row(page: Fragment, w: String) = rows(page).first { it.findViewById<TextView>(R.id.txtWord).text.toString().equals(w, true) }
    private fun empty(page: Fragment) = page.requireView().findViewById<View>(R.id.empty_view).visibility == View.VISIBLE
    /**
     * The first idle lets the current screen's toolbar menu be set up. The assert checks that the
     * item was handled, and the second idle runs whatever the click posted.
     */
    private fun menu(item: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Tap a row: the result screen opens on that word and records it in history. */
    private fun opens(page: Fragment, tab: Int, w: String) {
        waitFor { shown(page).any { it.equals(w, true) } }
        // usage is read before the tap, and the tap must raise it above this value. That rise
        // proves the result screen recorded the word in history.
        val used = word(tab, w).usage
        row(page, w).performClick()
        waitFor { nav.currentDestination!!.id == R.id.resultFragment }
        waitFor { activity.findViewById<TextView>(R.id.txtTitle)?.text.toString().equals(w, true) && word(tab, w).usage > used }
    }

    private fun favourites(tab: Int) {
        val (first, second) = words[tab]
        var page = open(R.id.favouriteFragment, tab)
        waitFor { empty(page) }
        // Marked as the dictionary lists do (value = the time marked): second before first
        runBlocking {
            if (tab == 0) { dao.setEnFavourite(word(tab, second).id!!, 1000L); dao.setEnFavourite(word(tab, first).id!!, 2000L) }
            else { dao.setSiFavourite(word(tab, second).id!!, 1000L); dao.setSiFavourite(word(tab, first).id!!, 2000L) }
        }
        // second is stored with 1000 and first with 2000, and the list must show second above
        // first, in the order of those stored values.
        waitFor { shown(page).map { it.lowercase() } == listOf(second, first) && !empty(page) }
        // In favourites, the row's action button unmarks the word. The list drops to first alone,
        // and second's stored favourite reads 0.
        row(page, second).findViewById<View>(R.id.btnAction).performClick()
        waitFor { shown(page).map { it.lowercase() } == listOf(first) }
        assertEquals(0L, word(tab, second).favourite)
        opens(page, tab, first)
        activity.onBackPressed()
        // After returning, open is run again so that the page used is the one now shown, not the
        // fragment held before leaving.
        page = open(R.id.favouriteFragment, tab)
        // The toolbar's delete item must empty the list and bring first's stored favourite back to
        // 0.
        menu(R.id.action_delete)
        waitFor { empty(page) && word(tab, first).favourite == 0L }
        menu(R.id.action_search)
        waitFor { nav.currentDestination!!.id == R.id.searchFragment }
    }

    private fun history(tab: Int) {
        val (first, second) = words[tab]
        var page = open(R.id.historyFragment, tab)
        waitFor { empty(page) }
        // Opened on the result screen from the dictionary list: first, then second
        for (w in listOf(first, second)) {
            // Back leaves the current screen for the dictionary list, where each word is tapped,
            // so history gains first and then second.
            activity.onBackPressed()
            opens(open(R.id.dictionaryFragment, tab), tab, w)
        }
        activity.onBackPressed()
        page = open(R.id.historyFragment, tab)
        // The word used last, second, is listed above first.
        waitFor { shown(page).map { it.lowercase() } == listOf(second, first) }
        // In history, the action button toggles the favourite: this tap marks first, and the tap
        // at 153 unmarks it.
        row(page, first).findViewById<View>(R.id.btnAction).performClick()
        waitFor { word(tab, first).favourite > 0L }
        // This waits until the adapter's list also carries first as a favourite and no updates are
        // pending, so the next tap acts on the refreshed row.
        waitFor { list(page).let { it.adapter!!.itemCount > 0 && !it.hasPendingAdapterUpdates() } && (list(page).adapter as WordAdapter).currentList!!.any { it?.word == first && it.favourite > 0 } }
        row(page, first).findViewById<View>(R.id.btnAction).performClick()
        waitFor { word(tab, first).favourite == 0L }
        opens(page, tab, first)
        activity.onBackPressed()
        page = open(R.id.historyFragment, tab)
        menu(R.id.action_delete)
        waitFor { empty(page) }
    }

    @Test fun englishFavourites() = favourites(0)
    @Test fun sinhalaFavourites() = favourites(1)
    @Test fun englishHistory() = history(0)
    @Test fun sinhalaHistory() = history(1)
}
