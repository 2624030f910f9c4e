package com.vallania.dicmec.ui.translate

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.vallania.dicmec.Host
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// What the translate tests share: the app started with the stand-in services, the drawer's way to
// the translate screen, and waiting for the background work the screens start.

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

// Small steps of the clock, so that a snackbar does not time out while background work runs
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(20)
    }
    check(condition()) { "timed out" }
}

fun openTranslate(beforeOpening: () -> Unit = {}): MainActivity {
    Host.prepare(ApplicationProvider.getApplicationContext())
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    beforeOpening()
    activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.translateFragment, 0)
    idle()
    return activity
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** Types the text, taps translate and waits until the translation is in. */
fun Activity.translate(text: String) {
    findViewById<TextView>(R.id.edtText).text = text
    click(R.id.btnTranslate)
    idleUntil { findViewById<View>(R.id.progress).visibility == View.GONE }
}

/** The row at position, scrolled into view, as the user sees it. */
fun RecyclerView.itemAt(position: Int): View {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of the row at position, scrolled into view; "" while it is not laid out (a new list is on its way). */
fun RecyclerView.textsAt(position: Int): String {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)?.let { texts(it.itemView) }.orEmpty()
}

/** The texts a row shows, joined with "|". */
fun texts(view: View): String = when (view) {
    is TextView -> if (view.visibility == View.VISIBLE) view.text.toString() else ""
    is android.view.ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("|")
    else -> ""
}
