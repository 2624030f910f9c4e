/*
 * Reschedules the next review once the launched review flow finishes, whatever its outcome.
 */
package app.main

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import timber.log.Timber

class ReviewFlowCompleteListener(val owner: ReviewRequestListener) : OnCompleteListener<Void> {

    override fun onComplete(it: Task<Void>) {
        Timber.d("launchReviewFlow -> complete")
        owner.activity.scheduleNextReview()
    }
}
