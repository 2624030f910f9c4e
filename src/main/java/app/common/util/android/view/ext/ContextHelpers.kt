/*
 * Resolves a colour resource id to its colour value.
 */
package app.common.util.android.view.ext

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
