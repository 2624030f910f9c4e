/*
 * Hosts the app's drawer-based navigation and ties it to ads, in-app reviews, in-app updates,
 * messaging topics and Remote Config. onCreate wires the nav graph and toolbar, then starts the
 * review check, the interstitial and banner ads, topic subscriptions, the update check and the
 * Remote Config fetch. A destination listener restyles the toolbar and counts navigation changes,
 * which decides when an interstitial may appear. Request codes 5612 (voice input) and 1298
 * (immediate update) are started here and read back in onActivityResult, whose results are also
 * forwarded to every fragment in the nav host.
 */
package com.vallania.dicmec

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import app.main.AppUpdateListener
import app.main.BannerLayoutListener
import app.main.InstallStateListener
import app.main.MainClickListener
import app.main.RemoteConfigFetchListener
import app.main.ReviewActivity
import app.main.ReviewRequestListener
import app.main.SubscribeListener
import app.main.WordViewModel
import app.ui.binding.ActivityMainBinding
import app.ui.dictionary.action.ActionToSearchFragment
import app.ui.helpers.InterstitialAdManager
import app.ui.helpers.PrefsHelper
import app.dicmec.core.util.dpToPx
import com.vallania.dicmec.utils.startVoiceInput
import app.dicmec.core.util.getColorFromAttr
import app.dicmec.core.util.getToolbarHeight
import com.vallania.dicmec.utils.hideKeyboard
import app.locale.LocaleHelper.setAppLocale
import app.ui.navigation.safeNavigate
import app.dictionary.util.setOnClick

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.vallania.dicmec.ui.dictionary.DictionaryFragment
import com.vallania.dicmec.ui.translate.translate.TranslateFragment

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.Locale

import kotlin.jvm.internal.Ref

import timber.log.Timber

class MainActivity : ReviewActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Kept so the banner can follow the activity lifecycle through onPause, onResume and
     * onDestroy.
     */
    private var bannerAdView: AdView? = null
    /**
     * Counts destination changes since the last interstitial and stops rising at navAdInterval.
     */
    private var navChangeCount = 0
    /**
     * Read once when the activity is constructed, defaulting to 5 when the preference is absent.
     */
    var navAdInterval: Int = PrefsHelper.prefs.getInt("dicmec_nav_interval", 5)

    private val interstitialAd by lazy {     // Interstitial ad, created lazily
        InterstitialAdManager.getInterstitialAd(this)
    }

    /**
     * Holds the Lazy itself rather than delegating to it, so callers must go through .value, as
     * the review check in onCreate does.
     */
    val reviewManager = lazy {
        ReviewManagerFactory.create(this)
    }

    companion object {
        /**
         * With loadDrawer true the toolbar becomes an inset bar: 5dp shorter than the standard
         * height, 20dp side and 2dp vertical margins, the toolbar_bg drawable and body-style title
         * text. Otherwise it fills the width with no background and a headline title. The title
         * colour is only set in the first branch, so the second keeps whatever colour was last
         * applied.
         */
        fun styleToolbar(context: MainActivity, toolbar: MaterialToolbar, loadDrawer: Boolean) {
            val toolbarLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            if (loadDrawer) {
                toolbarLayoutParams.height = context.getToolbarHeight() - dpToPx(5)
                toolbarLayoutParams.setMargins(
                    dpToPx(20), dpToPx(2),
                    dpToPx(20), dpToPx(2)
                )
                toolbar.background = context.getDrawable(R.drawable.toolbar_bg)
                toolbar.setTitleTextAppearance(context, R.style.TextAppearance_Dictionary_Body1)
                toolbar.setTitleTextColor(context.getColorFromAttr(R.color.search_txt))
            } else {
                toolbar.background = null
                toolbarLayoutParams.height = context.getToolbarHeight()
                toolbarLayoutParams.setMargins(0, 0, 0, 0)
                toolbar.setTitleTextAppearance(context, R.style.TextAppearance_Dictionary_Headline6)
            }
            // The params are assigned back so the changed height and margins take effect.
            toolbar.layoutParams = toolbarLayoutParams
        }

        fun showUpdateSnackbar(activity: MainActivity) {
            // LENGTH_INDEFINITE keeps the message up until the RESTART action or a dismissal.
            val snackbar = Snackbar.make(
                activity.binding.root,
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction("RESTART", MainClickListener(activity))
            val actionTextColor: Int = ContextCompat.getColor(activity, R.color.colorPrimary)
            // The action colour is reached through the snackbar's first child, which this cast
            // expects to be a SnackbarContentLayout.
            val snackBarContentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            snackBarContentLayout.actionView.setTextColor(actionTextColor)
            snackbar.show()
        }

        const val DEFAULT_REQUEST_CODE: Int = 0
    }


    private val viewModel: WordViewModel by viewModels()

    val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    /**
     * Also a Lazy object rather than a delegated property, so readers use .value.
     */
    val installStateUpdatedListener = lazy {
        InstallStateListener(this)
    }

    /**
     * Replaces the incoming override with the base context's current configuration and keeps only
     * the override's uiMode. For example, an override that changes both night mode and locale ends
     * up changing only night mode.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        var locale = Locale.getDefault().language
        // A null or blank "localPref" falls back to the device language, so an empty preference
        // never yields an empty locale.
        locale = PrefsHelper.prefs.getString("localPref", locale)?.ifBlank { locale } ?: locale
        val context: Context = setAppLocale(newBase, locale)
        // The localized context is wrapped by ViewPump before it becomes the base, so inflated
        // views use that context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to every fragment in the nav host before the activity handles its own
        // codes, so fragments see 5612 and 1298 as well.
        for (childFragment in navHostFragment.childFragmentManager.fragments) {
            childFragment.onActivityResult(requestCode, resultCode, data)
        }
        when (requestCode) {
            // Speech input
            5612 -> if (resultCode == RESULT_OK && data != null) {
                // Only the first recognizer match is used. The code 5612 matches the one passed to
                // startVoiceInput in onOptionsItemSelected.
                val result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
                if (result != null) {
                    val action = ActionToSearchFragment(result)
                    navController.safeNavigate(action)
                }
            }

            // In-app update
            1298 -> if (resultCode != RESULT_OK) {
                Toast.makeText(
                    this,
                    getString(R.string.update_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onBackPressed() {
        // Guards against back presses before onCreate has assigned navController.
        if (this::navController.isInitialized) {
            val currentDestFrgId = navController.currentDestination?.id
            // Only the translate screen changes back behaviour; every other destination, or no
            // destination, uses the default.
            if (currentDestFrgId == null || currentDestFrgId != R.id.translateFragment) {
                super.onBackPressed()
            } else {
                val drawer = binding.drawerLayout
                // On the translate screen, back first closes an open drawer, then clears an active
                // translation by signalling the view model, and leaves the screen only when
                // neither applies.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else if (TranslateFragment.selectedModel != null) {
                    viewModel.clearTranslation.value = true
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // The theme is set before super.onCreate and inflation so the inflated views pick it up.
        setTheme(R.style.Theme_Dictionary)
        super.onCreate(bundle)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)
        fun findNavController(id: Int) = supportFragmentManager.findFragmentById(id) as NavHostFragment // Create a Custom Function
        navHostFragment = findNavController(binding.appBarMain.contentMain.navHostFragment.id)
        navController = NavHostFragment.findNavController(navHostFragment)
        navController.run {
            // Building the configuration from the graph makes only its start destination
            // top-level. With the drawer layout, up on that destination opens the drawer, and the
            // fallback lambda returning false leaves other cases to onSupportNavigateUp.
            appBarConfiguration = AppBarConfiguration(
                graph,
                binding.drawerLayout,
                {false}
            )
        }
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)
        // A tap on the widget's word opens its result (ResultFragment reads the wordModel extra)
        if (bundle == null && intent.hasExtra("wordModel")) navController.navigate(R.id.resultFragment)
        binding.navView.setBackgroundColor(getColorFromAttr(R.color.colorSurface))

        // Tapping the toolbar on the start destination opens the search screen
        binding.appBarMain.toolbar.setOnClick {
            val currentDestination = navController.currentDestination
            if (currentDestination != null && currentDestination.id == navController.graph.startDestination) {
                navController.safeNavigate(ActionToSearchFragment(null))
            }
        }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            var shouldShowAd = true
            // With navAdInterval at 5, successive changes take the count 1, 2, 3, 4, 5 and it
            // stays at 5 until reset. With an interval of 0 the range is empty, so the count stays
            // 0, equals the interval, and every dictionary visit qualifies.
            navChangeCount = if (navChangeCount in 0..<navAdInterval) (navChangeCount + 1) else navChangeCount
            Timber.d("desChangeCount -> $navChangeCount")

            // Every destination change is counted, but only arriving at the dictionary screen can
            // show an interstitial.
            when (destination.id) {
                R.id.dictionaryFragment -> {
                    styleToolbar(this, binding.appBarMain.toolbar, true)
                    binding.root.hideKeyboard()

                    // Show the ad only once the change count has reached the interval
                    if (navChangeCount != navAdInterval) {
                        shouldShowAd = false
                    }
                    // The count resets whenever the manager allows an ad and the interval is
                    // reached, even if no ad is loaded and so nothing is shown.
                    if (InterstitialAdManager.shouldShowAd() and shouldShowAd) {
                        navChangeCount = 0
                        if (InterstitialAdManager.shouldShowAd() and interstitialAd.isLoaded) {
                            interstitialAd.show()
                        }
                    }
                }
                R.id.searchFragment -> {
                    binding.appBarMain.toolbar.title = null
                    styleToolbar(this, binding.appBarMain.toolbar, false)
                }
                else -> {
                    styleToolbar(this, binding.appBarMain.toolbar, false)
                    binding.root.hideKeyboard()
                }
            }
        }

        // A stored time of 0 means no review is scheduled yet, so one is scheduled. Otherwise the
        // review flow is requested once that stored time has passed, and ReviewRequestListener
        // handles the outcome.
        if (PrefsHelper.prefs.getLong("next_review_time", 0L) == 0L) {
            scheduleNextReview()
            Timber.d("setDueDate()")
        } else if (System.currentTimeMillis() > PrefsHelper.prefs.getLong("next_review_time", 0L)) {
            val requestFlow = reviewManager.value.requestReviewFlow()
            requestFlow.addOnCompleteListener(ReviewRequestListener(this))
            Timber.d("requestReviewFlow()")
        }

        // A new interstitial request is made only when none is loading or already loaded, so
        // recreating the activity does not duplicate loads.
        if (!interstitialAd.isLoading && !interstitialAd.isLoaded) {
            val builder = AdRequest.Builder()
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            val adRequest: AdRequest = builder.build()
            interstitialAd.loadAd(adRequest)
            // The current time is recorded when a load starts, not when an ad is shown.
            InterstitialAdManager.lastAdShownTime =
                System.currentTimeMillis()
        }

        // Banner Ad
        val adContainer = binding.appBarMain.contentMain.adContainer
        // A mutable boolean reference is shared with the layout listener, so the listener can
        // record that the first layout has completed.
        val initialLayoutComplete = Ref.BooleanRef()
        initialLayoutComplete.element = false
        // The banner uses the application context.
        val adView = AdView(applicationContext)
        this.adContainer = adContainer
        adContainer.addView(adView)
        adContainer.viewTreeObserver.addOnGlobalLayoutListener(
            BannerLayoutListener(this, this, adView, initialLayoutComplete)
        )
        bannerAdView = adView


        /* Subscribe to topic channels */
        val messaging = FirebaseMessaging.getInstance()
        // Each topic gets its own listener, so the topic name is passed along for the completion
        // handling.
        messaging.subscribeToTopic("general").addOnCompleteListener(SubscribeListener(this, "general"))
        messaging.subscribeToTopic("news").addOnCompleteListener(SubscribeListener(this, "news"))

        /* Check for in-app update. */
        appUpdateManager.appUpdateInfo.addOnSuccessListener(AppUpdateListener(this))

        /* Remote Config */
        val configSettings = remoteConfigSettings {
            // The fetch interval comes from preferences, defaulting to one hour (3600 seconds).
            minimumFetchIntervalInSeconds = PrefsHelper.prefs.getLong("minimumFetchIntervalInSeconds", 3600L)
        }
        remoteConfig = Firebase.remoteConfig.apply{
            // Set default values before fetching for better startup behavior.
            setConfigSettingsAsync(configSettings)
            // The XML defaults are in place for reads made before any fetch completes or when a
            // fetch fails.
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
        // Fetch and activate Remote Config during the initial app launch.
        remoteConfig.fetchAndActivate().addOnCompleteListener(
            this,
            RemoteConfigFetchListener(this, configSettings)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home_menu, menu)

        // Hide the account item
        val accountMenuItem = menu.findItem(R.id.action_account)
        // The account item stays in the inflated menu but is never shown.
        accountMenuItem.isVisible = false

        return true
    }

    override fun onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        bannerAdView?.run { destroy() }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (Intent.ACTION_SEARCH == intent.action) {
            // Search intents delivered to the running activity update the shared search query; a
            // missing query is ignored.
            intent.getStringExtra(SearchManager.QUERY)?.also { query ->
                viewModel.searchQuery.value = query
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_voice -> {
                // Voice input uses "en" when the dictionary's selected position is 0 and "si" for
                // any other position. Its result comes back under code 5612.
                startVoiceInput(lang = if (DictionaryFragment.selectedPosition == 0) "en" else "si", 5612)
                true // Return true to indicate the event has been handled
            }
            else -> {
                super.onOptionsItemSelected(item) // Pass unhandled events to the parent class
            }
        }
    }

    override fun onPause() {
        super.onPause()
        bannerAdView?.run { pause() }
    }

    override fun onResume() {
        super.onResume()

        /* Check if InApp Update are complete & start from where you left off by resuming the flow */
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            /* Checks for app updates that are in the DOWNLOADED state */
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar(this)
            }
            try {
                // An immediate update already in progress is resumed under code 1298, which
                // onActivityResult checks. A failure to launch the flow is only printed.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 1298)
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
        bannerAdView?.run { resume() }
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp handles both going up and opening the drawer on the top-level destination. If
        // it does neither, the default handling runs.
        val handled: Boolean = navController.navigateUp(appBarConfiguration)
        return handled || super.onSupportNavigateUp()
    }
}
