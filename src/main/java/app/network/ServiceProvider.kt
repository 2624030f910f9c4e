package app.network

import android.content.Context
import app.ui.helpers.TranslatorProvider
import com.google.cloud.translate.Translate

class ServiceProvider(val context: Context) {
    //Shared service instance
    val instance: Translate?

    init {
        //Create the shared instance once, guarded by the provider
        instance = synchronized(TranslatorProvider) {
            var translator = TranslatorProvider.translator
            if (translator == null) {
                // Only the first provider's context is used to create the instance.
                translator = TranslatorProvider.createTranslator(context)
                TranslatorProvider.translator = translator
            }
            translator
        }
    }
}
