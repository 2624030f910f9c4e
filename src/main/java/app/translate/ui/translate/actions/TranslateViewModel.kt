/*
 * Holds the chosen source and target languages and translates text through a remote service.
 * setTranslate launches on a main-thread scope, resolves an "auto" source with detectLanguage, and
 * calls translateRemote; both run on the IO dispatcher. It then decodes the HTML result into a
 * TranslateModel, publishes it to translateModel and writes it to the database. Both remote
 * helpers return null when offline, when the service instance is null or when the call throws, and
 * a null ends the translation without publishing anything. onCleared saves both languages to
 * preferences and cancels every coroutine started from scope.
 */
package app.translate.ui.translate.actions

import android.app.Application
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.CoroutinesRoom
import app.data.dao.TranslateDaoImpl
import app.data.dao.TranslateInsertTask
import app.data.dao.TranslateDao
import app.network.ServiceProvider
import app.ui.helpers.PrefsHelper
import app.ui.helpers.ValueHolder
import app.ui.helpers.combineWith
import app.util.isNetworkAvailable
import com.google.cloud.translate.Translate.TranslateOption
import com.vallania.dicmec.data.model.TranslateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TranslateViewModel(
    pair: Pair<String, String>,
    private val translate: ServiceProvider,
    val dataSource: TranslateDao,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Parent of every coroutine in scope, so the cancel in onCleared stops unfinished
     * translations.
     */
    private val job = Job()
    /**
     * The Main dispatcher makes the LiveData value assignments inside setTranslate legal, because
     * the suspend helpers move to IO on their own.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    val sourceLanguage = MutableLiveData<String>()
    val targetLanguage = MutableLiveData<String>()

    /**
     * The lambda's !! throws if it ever receives a null language, so both LiveData values should
     * stay non-null.
     */
    val languagePair: LiveData<Pair<String, String>> =
        sourceLanguage.combineWith(targetLanguage) { source, target -> Pair(source!!, target!!) }

    val translateModel = MutableLiveData<TranslateModel>()
    val translateResult = MutableLiveData<ValueHolder<Triple<Int, String, String?>>>()

    /**
     * Seeds both languages from the constructor pair, so neither LiveData starts empty.
     */
    init {
        setSourceLanguage(pair.first)
        setTargetLanguage(pair.second)
    }

    /**
     * Skips a null language and leaves the value stored earlier under that key. apply() writes
     * asynchronously.
     */
    override fun onCleared() {
        sourceLanguage.value?.let {
            PrefsHelper.prefsEditor.putString("lng_source", it).apply()
        }
        targetLanguage.value?.let {
            PrefsHelper.prefsEditor.putString("lng_target", it).apply()
        }
        job.cancel()
    }

    fun setSourceLanguage(string: String) {
        sourceLanguage.value = string
    }

    fun setTargetLanguage(string: String) {
        targetLanguage.value = string
    }

    /**
     * A null target, or a null source other than "auto", throws NullPointerException inside the
     * coroutine at its !!.
     */
    fun setTranslate(
        source: String?,
        text: String,
        target: String?
    ) {
        scope.launch {
            // "auto" means the source language is detected from the text first
            val fromLanguage = if (source != "auto") {
                source!!
            } else {
                // A failed detection ends the coroutine here, with no model published and nothing
                // inserted.
                detectLanguage(text) ?: return@launch
            }
            val result = translateRemote(text, fromLanguage, target!!) ?: return@launch
            // The service result may contain HTML entities, and fromHtml decodes them, so "&amp;"
            // becomes "&".
            val model = TranslateModel(
                fromLanguage,
                text,
                target,
                HtmlCompat.fromHtml(result, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                false,
                System.currentTimeMillis()
            )
            // Publishes before the insert, so observers see the result even while the database
            // write is still running. The inserted row id is discarded.
            translateModel.value = model
            insertTranslate(model)
        }
    }

    /**
     * Requires dataSource to be a TranslateDaoImpl; any other TranslateDao throws ClassCastException
     * here.
     */
    suspend fun insertTranslate(translate: TranslateModel): Long =
        withContext(Dispatchers.IO) {
            // Runs the Room insert inside a transaction
            val dao = dataSource as TranslateDaoImpl
            CoroutinesRoom.execute(dao.database, true, TranslateInsertTask(dao, translate)) as Long
        }

    /**
     * Returns the detected language code, or null when offline, when the service instance is null
     * or when detection throws. The exception is logged.
     */
    suspend fun detectLanguage(text: String): String? =
        withContext(Dispatchers.IO) {
            if (translate.context.isNetworkAvailable()) {
                try {
                    translate.instance?.detect(text)?.language
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } else {
                null
            }
        }

    /**
     * Returns the translated text, or null under the same conditions as detectLanguage.
     */
    suspend fun translateRemote(text: String, source: String, target: String): String? =
        withContext(Dispatchers.IO) {
            if (translate.context.isNetworkAvailable()) {
                try {
                    translate.instance?.translate(
                        text,
                        TranslateOption.sourceLanguage(source),
                        TranslateOption.targetLanguage(target)
                    )?.translatedText
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } else {
                null
            }
        }

}
