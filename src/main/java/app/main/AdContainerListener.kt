/*
 * Shows the review activity's ad container when an ad loads and hides it when loading fails, so no
 * empty space is left behind.
 */
package app.main

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdListener

class AdContainerListener(val reviewActivity: ReviewActivity, host: FragmentActivity) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        reviewActivity.adContainer.visibility = View.GONE
    }

    override fun onAdLoaded() {
        reviewActivity.adContainer.visibility = View.VISIBLE
    }
}
