/*
 * Base activity that holds the ad container and decides when the next in-app review prompt is due.
 */
package app.main

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.helpers.PrefsHelper
import java.util.Calendar
import timber.log.Timber

open class ReviewActivity : AppCompatActivity() {

    lateinit var adContainer: FrameLayout

    fun scheduleNextReview() {
        val currentTime = System.currentTimeMillis()
        // The default of 0 lets the first call pass; calls made before the stored time change
        // nothing. For example, a call at day 10 noon stores day 13 noon.
        if (currentTime > PrefsHelper.prefs.getLong("next_review_time", 0)) {
            val calendar = Calendar.getInstance()
            Timber.d(calendar.timeInMillis.toString())
            calendar.add(Calendar.DATE, 3)
            Timber.d(calendar.timeInMillis.toString())
            PrefsHelper.prefsEditor
                    .putLong("next_review_time", calendar.timeInMillis)
                    .apply()
        }
    }
}
