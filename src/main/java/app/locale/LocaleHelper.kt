/*
 * Switches the app's language by saving the code under "localPref", setting the default Locale and
 * applying a configuration with that locale and a font scale. On API 24 and above a new Context is
 * built and returned, so callers must use the returned value. On older versions the existing
 * resources are updated in place and the same context comes back.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.ui.helpers.PrefsHelper
import java.util.Locale

object LocaleHelper {
    fun setAppLocale(context: Context, language: String): Context {
        PrefsHelper.prefsEditor.putString("localPref", language).apply()
        var newContext = context
        val locale = Locale(language)
        Locale.setDefault(locale)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = Configuration(context.resources.configuration)

            config.setLocale(locale)
            // English keeps text at full size, and every other language code shrinks it to 90%.
            if(language == "en") {
                config.fontScale = 1.0f
            } else {
                config.fontScale = 0.9f
            }

            newContext = context.createConfigurationContext(config)
        } else {
            val config = context.resources.configuration
            config.setLocale(locale)
            if(language == "en") {
                config.fontScale = 1.0f
            } else {
                config.fontScale = 0.9f
            }
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
        return newContext
    }
}
