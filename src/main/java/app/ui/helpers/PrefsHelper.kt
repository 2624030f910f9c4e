package app.ui.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's settings: the default SharedPreferences, which the preference screens write too.
 * The app's start calls init before any screen reads it.
 */
object PrefsHelper {
    lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor

    fun init(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefsEditor = prefs.edit()
    }

    fun putString(key: String, value: String) = prefsEditor.putString(key, value).apply()

    fun putInt(key: String, value: Int) = prefsEditor.putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefsEditor.putLong(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefsEditor.putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue
}
