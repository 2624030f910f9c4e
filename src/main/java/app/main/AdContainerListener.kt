package app.main

import android.view.View

class AdContainerListener(val reviewActivity: ReviewActivity, host: h.n.b.e) : c.e.b.b.a.c_2() {
    /**
     * Any error code hides the container entirely, freeing its layout space.
     */
    override fun h(errorCode: Int) {
        reviewActivity.adContainer.visibility = View.GONE
    }

    override fun x() {
        reviewActivity.adContainer.visibility = View.VISIBLE
    }
}
