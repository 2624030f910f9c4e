/*
 * Builds the dictionary settings screen from R.xml.dictionary_preferences and attaches change
 * listeners that act the moment a value changes. The speech-rate seek bar adjusts the shared
 * TextSpeaker engine. The daily-notification switch schedules or cancels the AlarmBroadcaster
 * alarm. The widget dictionary list broadcasts to every placed WidgetProvider widget, and the
 * widget interval list re-enqueues a periodic WidgetUpdate job. Listeners are attached in
 * onCreatePreferences, and each returns true so the new value is stored.
 */
package com.vallania.dicmec.ui.setting.setting

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.ui.helpers.TextSpeaker
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R
import com.vallania.dicmec.ui.widget.WidgetProvider
import com.vallania.dicmec.ui.widget.WidgetUpdate
import com.vallania.dicmec.util.receiver.AlarmBroadcaster
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DictionarySettingsFragment : PreferenceFragmentCompat() {

    // Maps the seek bar step to a text-to-speech rate; unlisted steps keep the normal rate
    object SpeechRateListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            // newValue is the seek bar position: step 3 gives 0.8f, while step 5 and any step
            // above 9 fall through to else and give 1.0f.
            val index = newValue as Int
            // If the engine has not been created yet, no rate is applied, but the listener still
            // returns true so the new step is saved.
            TextSpeaker.textToSpeech?.apply {
                val speechRate = when (index) {
                    0 -> 0.5f
                    1 -> 0.6f
                    2 -> 0.7f
                    3 -> 0.8f
                    4 -> 0.9f
                    6 -> 1.1f
                    7 -> 1.2f
                    8 -> 1.3f
                    9 -> 1.4f
                    else -> 1.0f
                }

                setSpeechRate(speechRate)
            }

            return true
        }
    }

    // index selects the preference handled: 0 daily notification, 1 widget dictionary, 2 widget interval
    class DictionaryPreferenceListener(
        private val index: Int,
        private val owner: DictionarySettingsFragment
    ) : Preference.OnPreferenceChangeListener {
        /**
         * Runs before the new value is persisted. Every branch uses the owner fragment's context,
         * so the fragment must still be attached when a value changes.
         */
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            when (index) {
                0 -> {
                    // true schedules the alarm through AlarmBroadcaster.setAlarm; false builds a
                    // matching PendingIntent so the alarm can be cancelled.
                    if (newValue as Boolean) {
                        val context = owner.requireContext()
                        AlarmBroadcaster.setAlarm(context)
                    } else {
                        val context = owner.requireContext()
                        Timber.d("Alarm -> cancel(1243)")
                        val intent = Intent(context, AlarmBroadcaster::class.java)
                        intent.action = AlarmBroadcaster.ACTION
                        val alarmManager =
                            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        // A PendingIntent matches an existing one only when its component, action
                        // and request code 1243 are equal, so this cancel reaches only an alarm
                        // registered with that same combination.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            1243,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // Removing it from AlarmManager stops future deliveries, and cancelling
                        // the PendingIntent also invalidates it for any other holder.
                        alarmManager.cancel(pendingIntent)
                        pendingIntent.cancel()
                    }
                }
                1 -> {
                    val intent = Intent(owner.context, WidgetProvider::class.java).apply {
                        // Only "enDic" maps to action_en; every other list value selects
                        // action_si.
                        action = if (newValue as String == "enDic") {
                            "action_en"
                        } else "action_si"
                    }

                    // The ids of all placed WidgetProvider widgets go with the intent so the
                    // receiver can update each of them; with no widgets placed, the array is
                    // empty.
                    val ids = ComponentName(owner.requireContext(), WidgetProvider::class.java)
                    intent.putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        AppWidgetManager.getInstance(owner.context).getAppWidgetIds(ids)
                    )

                    owner.requireContext().sendBroadcast(intent)
                }
                2 -> {
                    // The list stores minutes as text, so "60" becomes a 60-minute repeat period.
                    val nextAlarm = PeriodicWorkRequestBuilder<WidgetUpdate>(
                        newValue.toString().toLong(),
                        TimeUnit.MINUTES
                    )
                        .addTag("WidgetUpdate")
                        .build()
                    // REPLACE cancels any existing work named WidgetUpdate and starts this
                    // request, so changing the interval never leaves two periodic jobs running.
                    WorkManager.getInstance(owner.requireContext()).enqueueUniquePeriodicWork(
                        "WidgetUpdate",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        nextAlarm
                    )

                }
            }
            // Returning true stores the new value even when no branch matched the index.
            return true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Preferences must be inflated before findPreference is called; a key missing from the XML
        // yields null, and its listener is then skipped.
        setPreferencesFromResource(R.xml.dictionary_preferences, rootKey)

        findPreference<SeekBarPreference>("pref_tts_time")?.let {
            it.onPreferenceChangeListener = SpeechRateListener
        }

        findPreference<SwitchPreferenceCompat>("daily_notification_active")?.let {
            it.onPreferenceChangeListener =
                DictionaryPreferenceListener(0, this@DictionarySettingsFragment)
        }

        findPreference<ListPreference>("pref_widget_def_db")?.let {
            it.onPreferenceChangeListener =
                DictionaryPreferenceListener(1, this@DictionarySettingsFragment)
        }

        findPreference<ListPreference>("pref_widget_interval")?.let {
            it.onPreferenceChangeListener =
                DictionaryPreferenceListener(2, this@DictionarySettingsFragment)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        // Enter and exit use forward Z-axis motion, and return and reenter use reversed motion, so
        // moving in and moving back animate in opposite directions.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.apply {
            // Clearing removes items added by other components, leaving this screen with no
            // toolbar actions.
            menu.clear()
        }
    }


}
