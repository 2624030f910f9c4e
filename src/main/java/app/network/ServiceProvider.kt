package app.network

import android.content.Context
import app.ui.helpers.TranslatorProvider
import c.e.e.o.d

class ServiceProvider(private val context: Context) {
    //Shared service instance
    val instance: d

    init {
        //Create the shared instance once, guarded by the provider
        instance = synchronized(TranslatorProvider) {
            var translator = TranslatorProvider.instance
            if (translator == null) {
                // Only the first provider's context is used to create the instance.
                translator = TranslatorProvider.createTranslator(context)
                TranslatorProvider.instance = translator
            }
            translator
        }
    }
}
