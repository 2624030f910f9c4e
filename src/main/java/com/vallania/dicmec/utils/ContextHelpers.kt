/*
 * Small extension helpers that pass work to platform services: sharing and copying text, hiding
 * the soft keyboard and starting speech recognition. Each one builds an Intent or looks up a
 * system service and calls it. None of them keeps state.
 */
package com.vallania.dicmec.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Context.shareText(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // createChooser with a null title shows the system's default chooser heading, and the chooser
    // appears even when a default sharing app is set.
    startActivity(Intent.createChooser(send, null))
}

fun Context.copyText(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText(text, text))
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Starts the speech recognizer in the given language; the text comes back with requestCode.
 */
fun Activity.startVoiceInput(lang: String, requestCode: Int) {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang)
    startActivityForResult(intent, requestCode)
}
