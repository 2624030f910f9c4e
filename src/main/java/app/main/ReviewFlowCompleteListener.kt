package app.main

import com.google.android.play.core.tasks.OnCompleteListener as a
import com.google.android.play.core.tasks.Task
import timber.log.Timber as log

class ReviewFlowCompleteListener<ResultT>(val owner: ReviewRequestListener<*>) : a<Void> {

    override fun onComplete(it: Task<Void>) {
        log.d("launchReviewFlow -> complete")
        // Calls scheduleNextReview, which moves the date only once it has passed.
        owner.activity.scheduleNextReview()
    }
}
