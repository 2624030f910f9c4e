/*
 * Copies remote config values into shared preferences once a config task completes. The task's
 * outcome is only logged, and the values are read either way, so after a failed fetch the config's
 * current values are stored. The navigation ad interval is also kept on the activity. Each value
 * is stored under the same key it has remotely.
 */
package app.main

import app.ui.helpers.PrefsHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.get
import com.vallania.dicmec.MainActivity
import timber.log.Timber

class RemoteConfigFetchListener(val activity: MainActivity, remoteConfigSettings: FirebaseRemoteConfigSettings) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Timber.d("Config params updated: ${task.result}")
        } else {
            Timber.d("Fetch failed")
        }
        val notificationTitle = activity.remoteConfig["daily_notification_title"].asString()
        val searchResultType = activity.remoteConfig["this_or_last_month"].asString()
        // This value is read as a long to match the putLong call below.
        val minimumFetchIntervalInSeconds =
            activity.remoteConfig["minimumFetchIntervalInSeconds"].asLong()
        val translationTextLimit = activity.remoteConfig["translate_text_limit"].asString()
        val aboutDisclaimer = activity.remoteConfig["about_disclaimer_msg"].asString()
        val privacyUrl = activity.remoteConfig["privacy_url"].asString()
        val companyUrl = activity.remoteConfig["company_url"].asString()
        val tcUrl = activity.remoteConfig["tc_url"].asString()
        val openAd = activity.remoteConfig["app_open_ad"].asBoolean()
        val exitAd = activity.remoteConfig["app_exit_ad"].asBoolean()
        val largeBanner = activity.remoteConfig["large_banner"].asBoolean()

        // toInt throws NumberFormatException if the remote string is not a whole number, and since
        // every preference write comes later, none of them would happen.
        activity.navAdInterval = activity.remoteConfig["dicmec_nav_interval"].asString().toInt()
        val interstitialAdInterval = activity.remoteConfig["interstitial_ad_interval"]
        val interstitialAdIntervalInt = interstitialAdInterval.asString().toInt()

        PrefsHelper.putString("daily_notification_title", notificationTitle)
        // The limit arrives as a string and is stored as an int, e.g. "500" becomes 500.
        PrefsHelper.putInt("translate_text_limit", translationTextLimit.toInt())
        PrefsHelper.putLong("minimumFetchIntervalInSeconds", minimumFetchIntervalInSeconds)
        PrefsHelper.putString("this_or_last_month", searchResultType)
        PrefsHelper.putString("about_disclaimer_msg", aboutDisclaimer)
        PrefsHelper.putString("privacy_url", privacyUrl)
        PrefsHelper.putString("company_url", companyUrl)
        PrefsHelper.putString("tc_url", tcUrl)
        PrefsHelper.putBoolean("app_open_ad", openAd)
        PrefsHelper.putBoolean("app_exit_ad", exitAd)
        PrefsHelper.putBoolean("large_banner", largeBanner)
        // This stores the value just parsed onto the activity, so the preference and the field
        // hold the same number.
        PrefsHelper.putInt("dicmec_nav_interval", activity.navAdInterval)
        PrefsHelper.putInt("interstitial_ad_interval", interstitialAdIntervalInt)
    }
}
