package app.main

import android.widget.FrameLayout
import app.ui.helpers.PrefsHelper
import java.util.Calendar
import p.a.a as log

open class ReviewActivity : h.b.c.k_2() {

    lateinit var adContainer: FrameLayout

    fun scheduleNextReview() {
        val currentTime = System.currentTimeMillis()
        // A missing key reads as 0, so the first call always schedules; later calls wait until the
        // stored time passes.
        if (currentTime > PrefsHelper.prefs.getLong("next_review_time", 0)) {
            val calendar = Calendar.getInstance()
            log.a(calendar.timeInMillis.toString())
            calendar.add(Calendar.DATE, 3)
            log.a(calendar.timeInMillis.toString())
            PrefsHelper.prefsEditor
                    .putLong("next_review_time", calendar.timeInMillis)
                    .apply()
        }
    }
}
