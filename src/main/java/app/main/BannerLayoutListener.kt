package app.main

import android.view.ViewTreeObserver
import com.vallania.dicmec.R

class BannerLayoutListener(val reviewActivity: ReviewActivity, val host: h.n.b.e, val bannerView: c.e.b.b.a.i_2,
                           val adState: k.q.c.o_2) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Sets up the banner only on the first layout pass.
        if (!adState.f) {
            adState.f = true
            val adId = host.getString(R.string.admob_banner)
            bannerView.setAdUnitId(adId)
            bannerView.adSize = c.e.b.b.a.g_2.l
            val bannerRequest = c.e.b.b.a.f_2(c.e.b.b.a.f_2.a())
            bannerView.a(bannerRequest)
            bannerView.adListener = AdContainerListener(reviewActivity, host)
        }
    }
}
