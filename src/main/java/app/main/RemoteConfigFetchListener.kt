package app.main

import app.ui.helpers.PrefsHelper
import c.e.b.d.a.a.w
import c.e.g.z.r.p_2
import com.vallania.dicmec.MainActivity
import p.a.a

class RemoteConfigFetchListener<TResult>(val activity: MainActivity, remoteConfigSettings: c.e.g.z.l_2) : c.e.b.b.i.d<Boolean> {
    override fun a(task: c.e.b.b.i.i_2<Boolean>) {
        // The values below are read and stored whether or not the fetch succeeded, so a failed
        // fetch writes whatever the config currently returns.
        if (task.o()) {
            a.a("Config params updated: ${task.k()}")
        } else {
            a.a("Fetch failed")
        }
        val notificationTitle = (w.S(activity.remoteConfig, "daily_notification_title") as p_2).b()
        val searchResultType = (w.S(activity.remoteConfig, "this_or_last_month") as p_2).b()
        val minimumFetchIntervalInSeconds =
            (w.S(activity.remoteConfig, "minimumFetchIntervalInSeconds") as p_2).c()
        val translationTextLimit = (w.S(activity.remoteConfig, "translate_text_limit") as p_2).b()
        val aboutDisclaimer = (w.S(activity.remoteConfig, "about_disclaimer_msg") as p_2).b()
        val privacyUrl = (w.S(activity.remoteConfig, "privacy_url") as p_2).b()
        val companyUrl = (w.S(activity.remoteConfig, "company_url") as p_2).b()
        val tcUrl = (w.S(activity.remoteConfig, "tc_url") as p_2).b()
        val openAd = (w.S(activity.remoteConfig, "app_open_ad") as p_2).d()
        val exitAd = (w.S(activity.remoteConfig, "app_exit_ad") as p_2).d()
        val largeBanner = (w.S(activity.remoteConfig, "large_banner") as p_2).d()

        // navAdInterval changes on the activity at once; a non-numeric value throws
        // NumberFormatException here, before any preference is saved.
        activity.navAdInterval = (w.S(activity.remoteConfig, "dicmec_nav_interval") as p_2).b().toInt()
        val interstitialAdInterval = w.S(activity.remoteConfig, "interstitial_ad_interval") as p_2
        val interstitialAdIntervalInt = interstitialAdInterval.b().toInt()

        // Each preference is stored under the same name as its remote config key.
        PrefsHelper.putString("daily_notification_title", notificationTitle)
        // A non-numeric limit throws here, after only the title has been saved.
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
        PrefsHelper.putInt("dicmec_nav_interval", activity.navAdInterval)
        PrefsHelper.putInt("interstitial_ad_interval", interstitialAdIntervalInt)
    }
}
