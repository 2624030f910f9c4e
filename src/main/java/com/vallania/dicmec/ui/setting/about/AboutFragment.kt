package com.vallania.dicmec.ui.setting.about

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.main.WordViewModel
import app.ui.binding.AboutBinding
import app.ui.helpers.PrefsHelper
import app.dictionary.util.setOnClick
import timber.log.Timber

import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AboutFragment : Fragment() {

    // Shared with the hosting activity
    private val viewModel: WordViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView so no views are kept after the view is
     * destroyed; the non-null assertions rely on onCreateView having run first.
     */
    private var binding: AboutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter and exit move forward, return and reenter move backward, so the motion reverses
        // when navigating back.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the host or other fragments, so only about_menu
        // items appear.
        menu.clear()
        inflater.inflate(R.menu.about_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AboutBinding.inflate(inflater, container, false).also {
            // Without this request onCreateOptionsMenu is not called for this fragment.
            setHasOptionsMenu(true)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Returns true for the rate and share ids and false for any other id, which leaves that item
     * for other handlers.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_rate -> {
                val context = requireContext()
                // The market scheme targets the store app; if nothing handles it, startActivity
                // throws and the catch opens the web listing instead.
                val uri = Uri.parse("market://details?id=" + context.packageName)
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    Timber.e(e)
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
                }
            }
            R.id.action_share -> {
                val context = requireContext()
                // The format string receives two arguments, the store URL prefix and this app's
                // package name.
                val message = context.getString(
                    R.string.app_share_msg,
                    "https://play.google.com/store/apps/details?id=",
                    context.packageName
                )
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, message)
                intent.type = "text/plain"
                // Only share when some app can handle the intent
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
            else -> return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.run {
            val context = requireContext()
            // A NameNotFoundException leaves packageInfo null, and the version field then shows an
            // empty string.
            val packageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            txtVersion.text = packageInfo?.versionName ?: ""

            // With "last_month", add() changes calendar before it is formatted. In January this
            // gives December of the previous year, for example.
            val calendar = Calendar.getInstance()
            // Formats as the full month name and four-digit year, in the device's default locale.
            val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
            // Shows either the current or the previous month as the update date
            txtUpdate.text = (PrefsHelper.prefs.getString("this_or_last_month", "this_month")
                    .takeIf { !it.isNullOrBlank() } ?: "this_month")
                .run { if (this == "this_month") dateFormat.format(calendar.time)
                    else (calendar.add(Calendar.MONTH, -1).let { dateFormat.format(calendar.time) }) }

            var disclaimerTxt = getString(R.string.disclaimer)
            // The resource text is the default, and a stored message replaces it only when it is
            // not blank.
            PrefsHelper.prefs.getString("about_disclaimer_msg", disclaimerTxt)
                ?.takeIf { it.isNotBlank() }?.let { disclaimerTxt = it }
            // Stored messages may contain escaped line breaks
            (if (disclaimerTxt.contains("\\n") == true)
                disclaimerTxt.replace("\\n", "\n") else disclaimerTxt).apply {
                // A stored two-character backslash-n sequence becomes a real line break here.
                txtDisclaimer.text = this
            }

            resources.getString(
                R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)
            ).run {
                SpannableString(this).apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The URL is read when tapped, so a changed "company_url" preference
                            // takes effect without rebuilding the view; blank falls back to the
                            // default address.
                            startActivity(
                                Intent(Intent.ACTION_VIEW).setData(
                                    Uri.parse(
                                        PrefsHelper.prefs.getString(
                                            "company_url", "https://app.example/"
                                        )
                                            .takeIf { !it.isNullOrBlank() }
                                            ?: "https://app.example/"
                                    )
                                )
                            )
                        }
                    }, indexOf('C'), length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }.run { txtCopyright.text = this }

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            txtCopyright.movementMethod = LinkMovementMethod.getInstance()

            // Two spans with fixed offsets: characters 0 to 13 open "tc_url" and characters 19 to
            // the end open "privacy_url", while characters 14 to 18 stay plain, so editing the
            // string resource shifts which words are clickable.
            getString(R.string.privacy_policy).run {
                SpannableString(this).apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(
                                Intent(Intent.ACTION_VIEW).setData(
                                    Uri.parse(
                                        PrefsHelper.prefs.getString(
                                            "tc_url",
                                            "https://app.example/privacy_policy.html"
                                        )
                                            .takeIf { !it.isNullOrBlank() }
                                            ?: "https://app.example/privacy_policy.html"
                                    )
                                )
                            )
                        }
                    }, 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // This second span reads a different preference key than the first but uses
                    // the same fallback address.
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(
                                Intent(Intent.ACTION_VIEW).setData(
                                    Uri.parse(
                                        PrefsHelper.prefs.getString(
                                            "privacy_url",
                                            "https://app.example/privacy_policy.html"
                                        )
                                            .takeIf { !it.isNullOrBlank() }
                                            ?: "https://app.example/privacy_policy.html"
                                    )
                                )
                            )
                        }
                    }, 19, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }.run {
                txtPrivacyPolicy.text = this
                // Set after the text so the spans set just above are clickable.
                txtPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
            }

            btnInstagram.setOnClick {
                val ctx = requireContext()
                Timber.d("openInstagram()")
                // The app URI with the Instagram package set targets the installed app; the plain
                // web URI is used for the browser fallback.
                val appUri = Uri.parse("https://instagram.com/_u/example_page")
                val webUri = Uri.parse("https://instagram.com/example_page")
                val intent = Intent(Intent.ACTION_VIEW, appUri)
                intent.data = appUri
                // Restricting the intent to this package makes startActivity throw when that app
                // is not installed, which triggers the web fallback.
                intent.setPackage("com.instagram.android")
                // Falls back to the browser when the Instagram app is missing
                try {
                    ctx.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e)
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, webUri))
                }
            }
            btnFacebook.setOnClick {
                val ctx = requireContext()
                Timber.d("openFacebook()")
                // The fb scheme is handled only by an app that registers it; when none does, the
                // catch opens the same page id on the website.
                val uri = Uri.parse("fb://page/000000000000000")
                try {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    Timber.e(e)
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/000000000000000")))
                }
            }
        }
    }
}
