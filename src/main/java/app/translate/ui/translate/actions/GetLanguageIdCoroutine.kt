package app.translate.ui.translate.actions

import app.ui.helpers.ValueHolder

suspend fun TranslateViewModel.getLanguageID(buttonId: Int, sourceText: String) {
    val result = detectLanguage(sourceText)
    // Posts buttonId, sourceText and the detected language as one Triple.
    translateResult.postValue(ValueHolder(
        Triple(buttonId, sourceText, result)
    ))
}
