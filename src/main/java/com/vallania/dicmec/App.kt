package com.vallania.dicmec

import android.app.Application
import app.ui.helpers.PrefsHelper

/**
 * The app's start: what every screen needs before the first one opens.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PrefsHelper.init(this)
    }
}
