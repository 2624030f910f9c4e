/*
 * Lets a Kotlin lambda act as a view's click listener.
 */
package app.dictionary.util

import android.view.View

fun View.setOnClick(listener: (View) -> Unit) = setOnClickListener { listener(it) }
