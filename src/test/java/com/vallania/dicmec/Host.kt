package com.vallania.dicmec

import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.speech.tts.TextToSpeech
import app.ui.helpers.PrefsHelper
import app.ui.helpers.TextSpeaker
import app.ui.helpers.TranslatorProvider
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.server.DictionaryServer
import stubs.server.TranslateServer
import java.io.File
import java.util.Locale

/**
 * What the host gives the app here, as a device and its network would: the stand-in servers on
 * this machine with the app's settings pointing at them, and a signing certificate for the
 * installed package (Robolectric's has none), and a text-to-speech engine that speaks English and
 * reports it is ready (Robolectric's never calls onInit).
 */
object Host {
    val dictionary: HttpServer by lazy { DictionaryServer.start(0, File("stubs/data")) }
    val translate: HttpServer by lazy { TranslateServer.start(0, File("stubs/data")) }

    fun prepare(context: Context) {
        PrefsHelper.putString("dictionary_api_url", "http://127.0.0.1:${dictionary.address.port}/")
        PrefsHelper.putString("translate_api_host", "http://127.0.0.1:${translate.address.port}")
        // The process-wide translation client is made again under these settings.
        TranslatorProvider.translator = null
        val signingInfo = SigningInfo()
        shadowOf(signingInfo).setSignatures(arrayOf(Signature("0123abcd")))
        shadowOf(signingInfo).setPastSigningCertificates(arrayOf(Signature("0123abcd")))
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signingInfo
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        shadowOf(TextSpeaker.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
    }
}
