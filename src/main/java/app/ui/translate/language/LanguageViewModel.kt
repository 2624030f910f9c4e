/*
 * Supplies the language picker with its data. Two Room-backed LiveData queries on table trlng,
 * recent languages by time stamp and all languages by name, are merged into one row list with
 * headers and a selected flag taken from pair. insertLanguages fetches the supported languages
 * from the translation service on the IO dispatcher, inserts them and posts the new row ids to
 * insertResult. updateLanguage stamps one language with the current time. All coroutines run in
 * uiScope, which is tied to viewModelJob, and onCleared cancels that job.
 */
package app.ui.translate.language

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.LanguageListCallable
import app.data.dao.LngInsertAllTask
import app.data.dao.LngTimeUpdateTask
import app.data.dao.WordDaoImpl
import app.network.ServiceProvider
import app.ui.helpers.ValueHolder
import app.ui.helpers.combineWith
import app.util.isNetworkAvailable
import com.google.cloud.translate.Language
import com.vallania.dicmec.data.model.AvailableLngModel
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.LngModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LanguageViewModel(
    val pair: Pair<String, String?>,
    val translate: ServiceProvider,
    val dataSource: WordDao,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Parent job of every coroutine launched here; cancelling it in onCleared stops any pending
     * insert or update.
     */
    private var viewModelJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * Receives the row ids returned by the bulk insert; nothing is posted when the language fetch
     * yields null.
     */
    val insertResult = MutableLiveData<ValueHolder<List<Long>>>()

    /**
     * Requires dataSource to be a WordDaoImpl, otherwise the cast throws. The query keeps only
     * languages with time > 0, newest first, capped at 5 rows. The LiveData re-runs whenever trlng
     * changes.
     */
    val recentLanguages:LiveData<List<LngModel>> = run {
            val dao = dataSource as WordDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM trlng WHERE time > 0 ORDER BY time DESC " +
                    "LIMIT 5", 0)
            dao.database.invalidationTracker.createLiveData(
                arrayOf("trlng"), false,
                LanguageListCallable(dao, query)
            ) as LiveData<List<LngModel>>
        }

    /**
     * Same table and invalidation as recentLanguages but unfiltered and sorted by name, so a
     * recent language also appears again in this list.
     */
    val allLanguages:LiveData<List<LngModel>> = run {
            val dao = dataSource as WordDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM trlng ORDER BY name ASC", 0)
            dao.database.invalidationTracker.createLiveData(
                arrayOf("trlng"), false,
                LanguageListCallable(dao, query)
            ) as LiveData<List<LngModel>>
        }


    // Optional auto-detect entry, then recent and all languages, each group under its own header.
    val combinedLanguages: LiveData<ArrayList<CombinedResults>> =
        recentLanguages.combineWith(allLanguages) { recentLanguages, allLanguages ->
            val languages = ArrayList<CombinedResults>()
            // The detect row is added only when the picker was opened for "lng_source". It is
            // marked selected when the current code is "auto".
            if (pair.first == "lng_source") {
                languages.add(
                    CombinedResults(0,
                        AvailableLngModel("DETECT LANGUAGE", "auto", false, pair.second == "auto")
                    )
                )
            }
            // The header is emitted together with the first record, so a null or empty list adds
            // neither header nor rows. Row kinds are 0 for detect, 2 for a header and 1 for a
            // language.
            recentLanguages?.forEachIndexed { index, record ->
                if (index == 0) {
                    languages.add(CombinedResults(2, "Recent Languages"))
                    languages.add(CombinedResults(1,
                        AvailableLngModel(
                            record.name,
                            record.code,
                            false,
                            pair.second == record.code
                        )
                    ))
                } else
                    languages.add(CombinedResults(1,
                        AvailableLngModel(
                            record.name,
                            record.code,
                            false,
                            pair.second == record.code
                        )
                    ))
            }
            // For example, with 2 recent and 10 total languages on the source picker this yields 1
            // + (1+2) + (1+10) = 15 rows.
            allLanguages?.forEachIndexed { index, record ->
                if (index == 0) {
                    languages.add(CombinedResults(2, "All Languages"))
                    languages.add(CombinedResults(1,
                        AvailableLngModel(
                            record.name,
                            record.code,
                            false,
                            pair.second == record.code
                        )
                    ))
                } else languages.add(CombinedResults(1,
                    AvailableLngModel(
                        record.name, record.code,
                        false, pair.second == record.code
                    )
                ))
            }
            languages
        }


    // Loads the supported languages from the translation service and stores them locally.
    fun insertLanguages() {
        uiScope.launch {
            val languages = syncLngListSuspend()
            // A null result means no network or a failed service call. The coroutine then ends
            // quietly, leaving both the table and insertResult unchanged.
            if (languages == null) {
                return@launch
            }
            // Maps each service language to a row from its code and name, leaving the third field
            // null.
            val models = languages.map { LngModel(it.code, it.name, null) }
            val result = insertLanguagesSuspend(models)
            insertResult.postValue(ValueHolder(result))
        }
    }

    /**
     * Runs the bulk insert inside a Room transaction on IO and returns one row id per inserted
     * model.
     */
    private suspend fun insertLanguagesSuspend(models:List<LngModel>):List<Long> = withContext(Dispatchers.IO) {
        val dao = dataSource as WordDaoImpl
        CoroutinesRoom.execute(dao.database, true, LngInsertAllTask(dao, models)) as List<Long>
    }

    private suspend fun syncLngListSuspend(): List<Language>? = withContext(Dispatchers.IO) {
        var lngList: List<Language>? = null
        // The network check comes first, so offline calls skip the service entirely and return
        // null.
        if(translate.context.isNetworkAvailable()) {
            // A null service instance also yields null, and any exception is logged and swallowed.
            try { lngList = translate.instance?.listSupportedLanguages() }
            catch(ex:Exception) { Timber.e(ex) }
        }
        lngList
    }

    // Stamps the language with the current time so it shows up among the recent ones.
    fun updateLanguage(lng: String) {
        uiScope.launch {
            updateLanguageSuspend(lng)
        }
    }

    private suspend fun updateLanguageSuspend(lng: String) {
        withContext(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            val dao = dataSource as WordDaoImpl
            // Runs LngTimeUpdateTask with the current time for code lng in a transaction. The
            // trlng invalidation then refreshes recentLanguages.
            CoroutinesRoom.execute(dao.database, true, LngTimeUpdateTask(dao, currentTime, lng))
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels uiScope's coroutines so that no work outlives the ViewModel.
        viewModelJob.cancel()
    }
}
