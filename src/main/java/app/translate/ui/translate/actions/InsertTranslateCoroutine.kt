package app.translate.ui.translate.actions

import com.vallania.dicmec.data.model.TranslateModel

suspend fun TranslateViewModel.insertTranslate(translateModel: TranslateModel, onSuccess: (Long) -> Unit) {
    // onSuccess receives the Long returned by insertTranslate once it completes.
    onSuccess.invoke(insertTranslate(translateModel))
}
