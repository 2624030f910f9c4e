package app.main

import p.a.a

class ReviewFlowFailureListener(val owner: ReviewRequestListener<*>) : c.e.b.d.a.i.b {

    override fun c(it: Exception) {
        a.a("launchReviewFlow -> fail")
        // Failure is handled the same as completion: scheduleNextReview runs.
        owner.activity.scheduleNextReview()
    }
}
