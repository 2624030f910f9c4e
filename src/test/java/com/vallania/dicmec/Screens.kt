/*
 * Helpers that start MainActivity fresh and reach screens and preferences as a user would. launch
 * clears WorkManager's static state and prepares the host before it builds the activity. The
 * preference helpers find a row by key, scroll it into view and click it. choose then clicks the
 * matching item of the list dialog that the click opened.
 */
package com.vallania.dicmec

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** How a user reaches and works the screens: the drawer, rows of a preference list, list dialogs. */
object Screens {
    /**
     * idleFor also runs tasks posted with delays of up to 500 ms, which a plain idle would leave
     * waiting.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    fun launch(intent: android.content.Intent? = null): ActivityController<MainActivity> {
        // Each test's application is a new process: WorkManager must not outlive the last one
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        WorkManagerImpl.setDelegate(null)
        Host.prepare(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
    }

    val MainActivity.nav: NavController
        get() = NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.navHostFragment)!!)

    val MainActivity.screen: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Opens the settings from the drawer. */
    fun MainActivity.openSettings(): PreferenceFragmentCompat {
        // Runs the drawer item's action without opening the drawer.
        findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.generalSettingsFragment, 0)
        idle()
        return screen as PreferenceFragmentCompat
    }

    fun PreferenceFragmentCompat.row(key: String): android.view.View {
        val position = (listView.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
        // The row's view holder exists only once it is scrolled into view, and the !! below fails
        // otherwise.
        listView.scrollToPosition(position)
        idle()
        return listView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun PreferenceFragmentCompat.click(key: String) {
        row(key).performClick()
        idle()
    }

    /** Picks the entry of a list preference's dialog whose value is [value]. */
    fun PreferenceFragmentCompat.choose(key: String, value: String) {
        click(key)
        // Dialog list positions follow the entry values. findIndexOfValue gives -1 when the value
        // is absent.
        val index = findPreference<androidx.preference.ListPreference>(key)!!.findIndexOfValue(value)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, index, index.toLong())
        idle()
    }
}
