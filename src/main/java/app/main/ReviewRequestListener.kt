/*
 * Handles the result of a review-info request. On success it launches the review flow and passes
 * that flow's outcome to the complete and failure listeners. Otherwise it schedules the next
 * review straight away, so every path ends in scheduleNextReview.
 */
package app.main

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.tasks.TaskExecutors
import com.vallania.dicmec.MainActivity
import timber.log.Timber

class ReviewRequestListener(val activity: MainActivity) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            // We can get the ReviewInfo object
            Timber.d("requestReviewFlow -> success")
            val reviewInfo = request.result
            val reviewManagerLocal = activity.reviewManager.value
            val flow = reviewManagerLocal.launchReviewFlow(activity, reviewInfo)
            val completeListener = ReviewFlowCompleteListener(this)
            // Both flow listeners are delivered on the main thread.
            val mainExecutor = TaskExecutors.MAIN_THREAD
            flow.addOnCompleteListener(mainExecutor, completeListener)
            flow.addOnFailureListener(mainExecutor, ReviewFlowFailureListener(this))
        } else {
            // There was some problem, continue regardless of the result.
            Timber.d("requestReviewFlow -> fail")
            activity.scheduleNextReview()
        }
    }
}
