package app.main

import c.e.b.d.a.i.a
import c.e.b.d.a.i.r
import p.a.a as log

class ReviewFlowCompleteListener<ResultT>(val owner: ReviewRequestListener<*>) : a<Void> {

    override fun a(it: r<Void>) {
        log.a("launchReviewFlow -> complete")
        // Calls scheduleNextReview, which moves the date only once it has passed.
        owner.activity.scheduleNextReview()
    }
}
