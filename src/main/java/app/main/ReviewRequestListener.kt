package app.main

import c.e.b.d.a.i.a
import c.e.b.d.a.i.r
import com.vallania.dicmec.MainActivity
import p.a.a as log

class ReviewRequestListener<ResultT>(val activity: MainActivity) : a<c.e.b.d.a.g.a> {
    override fun a(request: r<c.e.b.d.a.g.a>) {
        if (request.g()) {
            // We can get the ReviewInfo object
            log.a("requestReviewFlow -> success")
            val reviewInfo = request.f()
            val reviewManagerLocal = activity.reviewManager.value
            val flow = reviewManagerLocal.a(activity, reviewInfo)
            val cplistener = ReviewFlowCompleteListener<Void>(this)
            val mainExecutor = c.e.b.d.a.i.e.a
            // Both the completion and failure listeners use mainExecutor and end in
            // scheduleNextReview, so either outcome of the flow reschedules the next review.
            flow.b.a(c.e.b.d.a.i.g_2(mainExecutor, cplistener))
            flow.e()
            flow.c(mainExecutor, ReviewFlowFailureListener(this))
        } else {
            // There was some problem, continue regardless of the result.
            log.a("requestReviewFlow -> fail")
            activity.scheduleNextReview()
        }
    }
}
