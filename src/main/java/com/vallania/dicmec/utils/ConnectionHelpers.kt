package com.vallania.dicmec.utils

import android.content.Context
import android.view.View
import app.util.isNetworkAvailable
import com.google.android.material.snackbar.Snackbar
import com.vallania.dicmec.R

/**
 * True when a network is connected; when not, shows the no-internet message on view and gives false.
 */
fun isOnline(context: Context, view: View): Boolean {
    val online = context.isNetworkAvailable()
    if (!online) Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_SHORT).show()
    return online
}
