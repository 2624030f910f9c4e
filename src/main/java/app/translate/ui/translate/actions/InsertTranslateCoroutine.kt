package app.translate.ui.translate.actions

import com.vallania.dicmec.data.model.TranslateModel

suspend fun TranslateViewModel.insertTranslate(translateModel: TranslateModel, OnSuccess: (Long) -> Unit) {
    // OnSuccess receives the Long returned by insertTranslateSuspend once it completes.
    OnSuccess.invoke(insertTranslate(translateModel))
}
