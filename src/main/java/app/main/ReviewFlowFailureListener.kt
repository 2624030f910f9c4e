/*
 * Also reschedules on failure; if both listeners fire, the second call finds the time ahead and
 * does nothing.
 */
package app.main

import com.google.android.play.core.tasks.OnFailureListener
import timber.log.Timber

class ReviewFlowFailureListener(val owner: ReviewRequestListener) : OnFailureListener {

    override fun onFailure(it: Exception) {
        Timber.d("launchReviewFlow -> fail")
        owner.activity.scheduleNextReview()
    }
}
