package com.vallania.dicmec.ui.dictionary

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.vallania.dicmec.Host
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.Executors

// Drives the app's screens as a user would: launch, wait for background work, find rows.

val application get() = RuntimeEnvironment.getApplication() as Application

/** Starts the app with the stand-in servers up, as the host runs it. */
fun launch(): MainActivity {
    Host.prepare(application)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Room and the network answer on other threads: idles until [done] gives non-null, non-false (at most 5 s). */
fun <T> waitFor(done: () -> T?): T {
    repeat(100) {
        idle()
        done()?.let { if (it != false) return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** The screen shown, once it is [destination]. */
fun screen(activity: MainActivity, destination: Int): Fragment = waitFor {
    val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    host.childFragmentManager.primaryNavigationFragment?.takeIf { host.navController.currentDestination!!.id == destination && it.view != null }
}

/** The list of [fragment], or of page [page] of its tabs. */
fun list(fragment: Fragment, page: Int? = null): RecyclerView =
    (if (page == null) fragment.requireView() else waitFor { fragment.childFragmentManager.findFragmentByTag("f$page")?.view })
        .findViewById(R.id.recyclerView)

/** The row of [list] that shows [text], once laid out and settled. */
fun row(list: RecyclerView, text: String): View = waitFor {
    if (list.itemAnimator?.isRunning == true) null else (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v ->
        ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }
}

fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

/** The toolbar's search field, on the search screen. */
fun searchView(activity: MainActivity): SearchView =
    waitFor { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)?.actionView as? SearchView }

/** The title of the action menu that shows. */
fun actionMenuTitle() = text((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView, androidx.appcompat.R.id.alertTitle)

fun drawableId(drawable: Drawable?): Int = shadowOf(drawable).createdFromResId

fun heartIcon(favourite: Boolean) = if (favourite) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_baseline_favorite_border_24

private val background = Executors.newSingleThreadExecutor()

/** A column of a dictionary row, read off the main thread as Room requires. */
fun column(table: String, column: String, word: String): Long = background.submit<Long> {
    LocalDatabase.getInstance(application).query("SELECT $column FROM $table WHERE word=?", arrayOf(word)).use { it.moveToFirst(); it.getLong(0) }
}.get()
