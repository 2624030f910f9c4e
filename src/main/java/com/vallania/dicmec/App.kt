package com.vallania.dicmec

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.work.Configuration
import app.ui.helpers.PrefsHelper
import app.ui.helpers.TextSpeaker
import com.google.firebase.FirebaseApp

/**
 * The app's start: what every screen needs before the first one opens.
 */
class App : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        PrefsHelper.init(this)
        // What the manifest's content providers start on a device.
        FirebaseApp.initializeApp(this)
        // The text-to-speech engine reports to TextSpeaker, which speaks once it is ready.
        TextSpeaker.tts = TextToSpeech(this, TextSpeaker.instance)
    }

    // WorkManager starts on first use with the default configuration.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
