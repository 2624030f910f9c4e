/*
 * Describes the navigation from the translate screen to the language screen: getActionId names the
 * action, getArguments packs the four strings into a Bundle, and equality uses those same strings.
 */
package app.translate.ui.translate.actions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.vallania.dicmec.R

/**
 * Navigation from the translate screen to the language screen.
 */

class TranslateToLanguageAction(
    val key: String,
    val source: String,
    val target: String,
    val dynamicTitle: String
) : NavDirections {

    override fun getActionId(): Int {
        return R.id.action_translateFragment_to_languageFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Each value is stored under its property name, so the language screen has to read these
        // exact key strings.
        result.putString("key", key)
        result.putString("source", source)
        result.putString("target", target)
        result.putString("dynamicTitle", dynamicTitle)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so even a subclass instance with equal fields is unequal.
        if (other == null || javaClass !== other.javaClass) return false

        other as TranslateToLanguageAction

        if (key != other.key) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (dynamicTitle != other.dynamicTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals checks, so equal actions always hash alike.
        var result = key.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + dynamicTitle.hashCode()
        return result
    }

    override fun toString(): String = "ActionTranslateFragmentToLanguageFragment(key=$key, source=$source, target=$target, dynamicTitle=$dynamicTitle)"
}
