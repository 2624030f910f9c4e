package app.ui.helpers

import android.content.Context
import com.google.android.gms.ads.InterstitialAd

/**
 * The one interstitial ad the screens share: MainActivity loads it, TranslateFragment shows it.
 * An ad may show once interstitial_ad_interval minutes (a Remote Config value kept in the prefs)
 * have passed since lastAdShownTime.
 */
object InterstitialAdManager {
    private var interstitialAd: InterstitialAd? = null

    var lastAdShownTime: Long = 0L

    fun getInterstitialAd(context: Context): InterstitialAd =
        interstitialAd ?: InterstitialAd(context.applicationContext).also { interstitialAd = it }

    fun shouldShowAd(): Boolean =
        System.currentTimeMillis() - lastAdShownTime >=
            PrefsHelper.getInt("interstitial_ad_interval", 3) * 60_000L
}
