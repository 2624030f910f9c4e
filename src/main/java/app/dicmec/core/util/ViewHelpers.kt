package app.dicmec.core.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * The colour of a colour resource (callers pass R.color ids).
 */
fun Context.getColorFromAttr(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * The theme's action bar height in pixels.
 */
fun Context.getToolbarHeight(): Int {
    val value = TypedValue()
    theme.resolveAttribute(android.R.attr.actionBarSize, value, true)
    return TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
}

fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
