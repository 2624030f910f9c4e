/*
 * Shows a support screen with four cards. Two open the slider screen, each with its own title, one
 * opens the FAQ screen, and one builds an application error report from a caught
 * ArithmeticException. That report goes to a feedback activity, or to an email send intent when
 * that package is missing. The view binding exists only between onCreateView and onDestroyView, so
 * the click handlers set in onViewCreated run while it is non-null. Menu items from the host are
 * cleared while this screen shows.
 */
package com.vallania.dicmec.ui.support

import android.app.ApplicationErrorReport
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.dictionary.util.setOnClick
import app.ui.navigation.safeNavigate
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import app.main.WordViewModel
import app.ui.binding.SupportFragmentBinding
import java.io.PrintWriter
import java.io.StringWriter

class SupportFragment : Fragment() {
    /**
     * Set to null in onDestroyView so the fragment keeps no views after they are destroyed; each
     * `!!` access assumes it runs between onCreateView and onDestroyView.
     */
    private var binding: SupportFragmentBinding? = null
    private val viewModel: WordViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four transitions use the Z axis; forward is true for exit and enter and false for
        // reenter and return, so going back plays the opposite motion.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    /**
     * This runs only because setHasOptionsMenu(true) is called in onCreateView, and it empties
     * whatever menu items were already inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SupportFragmentBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {

            cardView1.setOnClick {
                // Both slider cards go to the same destination and differ only in the title string
                // they pass.
                val action = SupportFragmentDirections.actionSupportFragmentToSliderFragment(
                        dynamicTitle = getString(R.string.support_card1_title),
                    )
                findNavController().safeNavigate(action)
            }


            cardView2.setOnClick {
                val action = SupportFragmentDirections.actionSupportFragmentToSliderFragment(
                        dynamicTitle = getString(R.string.support_card2_title),
                )
                findNavController().safeNavigate(action)
            }

            cardView3.setOnClick {
                val action = SupportFragmentDirections.actionSupportFragmentToFaqFragment()
                findNavController().safeNavigate(action)
            }

            cardView4.setOnClick {
                val context = requireContext()
                try {
                    // Deliberately throws so that a crash report can be attached to the feedback form
                    val crash = 3 / 0
                } catch (exception: Exception) {
                    // Inside this apply block, packageName is the report's own field, so
                    // processName copies the value just set from the context.
                    val applicationErrorReport = ApplicationErrorReport().apply {
                        packageName = context.packageName
                        processName = packageName
                        time = System.currentTimeMillis()
                        type = ApplicationErrorReport.TYPE_NONE
                        systemApp = false
                    }
                    applicationErrorReport.crashInfo = ApplicationErrorReport.CrashInfo().apply {
                        exceptionClassName = exception.javaClass.simpleName
                        exceptionMessage = exception.message
                        val writer = StringWriter()
                        // The full stack trace is written into a StringWriter, so the report holds
                        // it as one string.
                        exception.printStackTrace(PrintWriter(writer))
                        stackTrace = writer.toString()

                        // Frame 0 is the top frame, which is the division inside this click
                        // lambda, so the throw* fields point there.
                        val stack = exception.stackTrace[0]
                        throwClassName = stack.className
                        throwFileName = stack.fileName
                        throwLineNumber = stack.lineNumber
                        throwMethodName = stack.methodName
                    }
                    try {
                        val packageManager = context.packageManager
                        // getPackageInfo throws when the package isn't installed, and any
                        // exception here counts as not installed.
                        val isGoogleFeedbackInstalled = try {
                            packageManager.getPackageInfo("com.google.android.feedback", PackageManager.GET_ACTIVITIES)
                            true
                        } catch (e: Exception) {
                            false
                        }
                        if (isGoogleFeedbackInstalled) {
                            Intent(Intent.ACTION_VIEW).apply {
                                setClassName("com.google.android.feedback", "com.google.android.feedback.FeedbackActivity")
                                // The report rides along as a Parcelable extra; only this branch
                                // attaches it.
                                putExtra(Intent.EXTRA_BUG_REPORT, applicationErrorReport)
                            }.also { context.startActivity(it) }
                        } else {
                            // The fallback sends plain text with a subject built from the app
                            // label, version name, manufacturer, device, model and SDK level, but
                            // without the report.
                            Intent(Intent.ACTION_SEND).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@contact.example"))
                                putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        "${context.applicationInfo.loadLabel(context.packageManager)}(${context.packageManager.getPackageInfo(context.applicationInfo.packageName, 0).versionName}) Contact Form | Device: ${Build.MANUFACTURER + " " + Build.DEVICE}(${Build.MODEL}) API: ${Build.VERSION.SDK_INT}"
                                )
                                type = "text/plain"
                            }.also {
                                // Any exception from either startActivity, for example when no app
                                // handles the intent, is caught below and ignored, so the click
                                // then shows nothing.
                                context.startActivity(it)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

        }
    }
}
