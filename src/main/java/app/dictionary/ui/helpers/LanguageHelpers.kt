package app.dictionary.ui.helpers

import app.ui.helpers.isEnglish

/**
 * The language tag the text-to-speech engine speaks the text in.
 */
fun detectLanguageCode(text: String): String = if (isEnglish(text)) "en" else "si"
