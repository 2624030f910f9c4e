/*
 * Builds the top-level settings screen from R.xml.general_preferences. Language and theme changes
 * take effect immediately, and three plain entries open the dictionary, about and support screens.
 * A language change goes through LocaleHelper and then rebuilds the activity. A theme change sets
 * AppCompat's app-wide night mode. Every listener returns true, so the chosen value is saved.
 */
package com.vallania.dicmec.ui.setting.setting

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.navigation.safeNavigate
import app.locale.LocaleHelper
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R

class GeneralSettingsFragment : PreferenceFragmentCompat() {
    // index selects the destination: 0 dictionary settings, 1 about, 2 support
    private class GeneralPreferenceClickListener(
        val index: Int,
        private val owner: GeneralSettingsFragment
    ) :
        Preference.OnPreferenceClickListener {
        /**
         * Each branch builds a generated navigation action from this screen and passes it to
         * safeNavigate on the owner's controller; an index outside 0 to 2 does nothing.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            when (index) {
                0 -> {
                    val action =
                        GeneralSettingsFragmentDirections.actionGeneralSettingsFragmentToDictionarySettingsFragment()
                    owner.findNavController().safeNavigate(action)
                }
                1 -> {
                    val action =
                        GeneralSettingsFragmentDirections.actionGeneralSettingsFragmentToAboutFragment()
                    owner.findNavController().safeNavigate(action)
                }
                2 -> {
                    val action =
                        GeneralSettingsFragmentDirections.actionGeneralSettingsFragmentToSupportFragment()
                    owner.findNavController().safeNavigate(action)
                }
            }
            // Returning true marks the click as handled.
            return true
        }

    }

    object ThemeChangeListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            // "dark" and "light" force a mode; any other value picks a mode based on the platform
            // version.
            when (newValue as String) {
                "dark" -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
                "light" -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
                else -> {
                    // From API 29 onward, the app follows the system dark theme setting. Earlier
                    // versions switch to dark mode when battery saver is on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppCompatDelegate.setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        )
                    } else {
                        AppCompatDelegate.setDefaultNightMode(
                            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                        )
                    }
                }
            }
            return true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.general_preferences, rootKey)

        findPreference<ListPreference>("localPref")?.let {
            // This listener is an inner anonymous object rather than a shared object because it
            // needs this fragment's context and activity.
            it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(
                    preference: Preference,
                    newValue: Any?
                ): Boolean {
                    val lang = newValue as String
                    // The chosen list value is passed unchanged to LocaleHelper before the
                    // activity is rebuilt.
                    LocaleHelper.setAppLocale(requireContext(), lang)
                    // Recreating the activity rebuilds its views, including this fragment, after
                    // the locale has been set.
                    requireActivity().recreate()
                    return true
                }

            }
        }

        findPreference<ListPreference>("themePref")?.let {
            it.onPreferenceChangeListener = ThemeChangeListener
        }

        // Each entry gets its own listener instance, which holds the destination index and a
        // reference to this fragment.
        findPreference<Preference>("dictionary")?.let {
            it.onPreferenceClickListener = GeneralPreferenceClickListener(0, this)
        }
        findPreference<Preference>("about")?.let {
            it.onPreferenceClickListener = GeneralPreferenceClickListener(1, this)
        }
        findPreference<Preference>("feedback")?.let {
            it.onPreferenceClickListener = GeneralPreferenceClickListener(2, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Required so that onCreateOptionsMenu below is called.
        setHasOptionsMenu(true)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is emptied, so this screen shows no toolbar actions.
        menu.apply {
            menu.clear()
        }
    }
}
