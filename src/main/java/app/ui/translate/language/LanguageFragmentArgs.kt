/*
 * Holds the four String navigation arguments for the language screen and rebuilds them from a
 * Bundle. fromBundle reads each key in turn and fails with IllegalArgumentException on the first
 * key that is missing or holds null. Equality and hashing cover all four fields.
 */
package app.ui.translate.language

import android.os.Bundle
import androidx.navigation.NavArgs

class LanguageFragmentArgs(
        val key: String,
        val source: String,
        val target: String,
        val dynamicTitle: String
) : NavArgs {

    override fun toString(): String {
        return "LanguageFragmentArgs(key=$key" + ", source=$source" + ", target=$target" +
                ", dynamicTitle=$dynamicTitle)"
    }

    /**
     * Folds the four field hashes in declaration order with multiplier 31, so field order matters.
     * For hashes 1, 2, 3 and 4 this gives ((1*31+2)*31+3)*31+4 = 31810. Large values wrap around
     * on Int overflow.
     */
    override fun hashCode() =
        ((
            (
                (
                    key.hashCode() * 31)
                + source.hashCode()) * 31)
            + target.hashCode()) * 31 + dynamicTitle.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageFragmentArgs) return false
        return key == other.key && source == other.source && target == other.target &&
                dynamicTitle == other.dynamicTitle
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): LanguageFragmentArgs {
            // Makes unparceling of the bundle use the class loader that loaded this class.
            bundle.classLoader = LanguageFragmentArgs::class.java.classLoader
            // Each argument follows the same pattern: an absent key and a key mapped to null both
            // throw. An empty string passes, because only null is rejected.
            val __key: String?
            if (bundle.containsKey("key")) {
                __key = bundle.getString("key")
                if (__key == null) {
                    throw IllegalArgumentException(
                        "Argument \"key\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"key\" is missing and does not" +
                            " have an android:defaultValue"
                )
            }
            
            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException(
                        "Argument \"source\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                    throw IllegalArgumentException(
                        "Required argument \"source\" is missing and does not" +
                                " have an android:defaultValue"
                    )
                }
            
            val __target: String?
            if (bundle.containsKey("target")) {
                __target = (bundle.getString("target"))
                if ((__target == null)) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"target\" is missing and does " +
                            "not have an android:defaultValue"
                )
            }
            
            val __dynamicTitle: String?
            if (bundle.containsKey("dynamicTitle")) {
                __dynamicTitle = bundle.getString("dynamicTitle")
                if (__dynamicTitle == null) {
                    throw IllegalArgumentException(
                        "Argument \"dynamicTitle\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"dynamicTitle\" is missing " +
                            "and does not have an android:defaultValue"
                )
            }
            
            // This point is reached only after all four values are checked non-null, so the smart
            // casts to String hold.
            return LanguageFragmentArgs(
                    key = __key,
                    source=__source,
                    target = __target,
                    dynamicTitle = __dynamicTitle
            )
        }
    }
}
