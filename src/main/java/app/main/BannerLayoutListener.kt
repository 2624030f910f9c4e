/*
 * Configures and loads a banner ad the first time a global layout pass fires. It shares a boolean
 * flag with its caller, so any later layout passes do nothing.
 */
package app.main

import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.vallania.dicmec.R
import kotlin.jvm.internal.Ref

class BannerLayoutListener(val reviewActivity: ReviewActivity, val host: FragmentActivity, val bannerView: AdView,
                           val adState: Ref.BooleanRef) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Sets up the banner only on the first layout pass.
        if (!adState.element) {
            // The flag is set before the ad is loaded, so layout passes triggered while the banner
            // loads skip this block.
            adState.element = true
            val adId = host.getString(R.string.admob_banner)
            bannerView.setAdUnitId(adId)
            bannerView.adSize = AdSize.BANNER
            val bannerRequest = AdRequest.Builder().build()
            bannerView.loadAd(bannerRequest)
            bannerView.adListener = AdContainerListener(reviewActivity, host)
        }
    }
}
