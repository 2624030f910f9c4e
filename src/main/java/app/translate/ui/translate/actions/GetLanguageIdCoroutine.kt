package app.translate.ui.translate.actions

import app.ui.helpers.ValueHolder

suspend fun TranslateViewModel.getLanguageID(languageId: Int, sourceText: String) {
    val result = lookupLocalTranslation(sourceText)
    // Posts languageId, sourceText and the local lookup result as one Triple.
    translateResult.postValue(ValueHolder(
        Triple(languageId, sourceText, result)
    ))
}
