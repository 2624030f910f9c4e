/*
 * Drives the search screen by merging the typed text in searchInput with the autoMode flag into
 * combinedSearchInput, transliterating Latin text into Sinhala when autoMode is false. Each new
 * combined input re-runs two Room prefix queries through switchMap: one for dictionary words, with
 * the English or Sinhala table chosen by isEnglish, and one for search history. A MediatorLiveData
 * rebuilds combinedResults from those four streams whenever any of them changes. History inserts
 * run on a coroutine scope tied to this ViewModel, move onto the IO dispatcher, and are cancelled
 * in onCleared.
 */
package app.search.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.EnWordListCallable
import app.data.dao.SearchHistoryInsertTask
import app.data.dao.SearchHistoryQueryTask
import app.data.dao.SiWordQueryTask
import app.data.dao.WordDaoImpl
import app.ui.helpers.QuadMergeObserver
import app.ui.helpers.SinhalaRomanizer
import app.ui.helpers.combineWith
import app.ui.helpers.isEnglish
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.EnWordModel
import com.vallania.dicmec.data.model.SearchHistoryModel
import com.vallania.dicmec.data.model.SiWordModel
import com.vallania.dicmec.data.model.WordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Objects

class SearchViewModel(val dataSource: WordDao,application: Application):AndroidViewModel(application)
{
    /**
     * Parent job of scope; cancelling it in onCleared stops any history insert still pending.
     */
    private var viewModelJob= Job()
    private val scope: CoroutineScope

    /**
     * Reuses SinhalaRomanizer.instance if it is already set, otherwise creates one and stores it
     * there, so all users of this property share one instance.
     */
    private val unicodeTranslate: SinhalaRomanizer by lazy {
        if (SinhalaRomanizer.instance == null) {
            SinhalaRomanizer.instance = SinhalaRomanizer()
        }
        SinhalaRomanizer.instance as SinhalaRomanizer
    }

    val searchInput: MutableLiveData<String>
    val autoMode: MutableLiveData<Boolean>
    val combinedSearchInput: LiveData<String?>
    val wordResults: LiveData<List<WordModel>>
    val histories: LiveData<List<SearchHistoryModel>>
    val combinedResults: LiveData<List<CombinedResults>>

    init
    {
        // Main dispatcher, so launched work starts on the UI thread until withContext moves it.
        scope= CoroutineScope(Dispatchers.Main + viewModelJob)
        // Must exist before combineWith and the mediator below reference it; its first value is
        // only set at the end of init.
        autoMode = MutableLiveData()

        //----- CONSTS-----
        val oneOfSICtrl = "/G"
        // Appended after a consonant that has no vowel in the standalone-consonant pass.
        val sinhalaHAL = "\u0dca"
        // Al-lakuna, then a zero-width joiner, then ra: inserted between a Sinhala consonant and
        // its vowel sign wherever Latin "r" follows a consonant.
        val sinhalaInvisibleRaAndZWJoiner = "\u0dca\u200d\u0dbb"
        val latinRA = "r"


        /**
         * Transliterates Latin input into Sinhala Unicode.
         * */
        fun latSinUnicoder(inputText: String): String? {
            // makes sure the shared translator exists before its tables are used
            Objects.requireNonNull(unicodeTranslate)
            // The working text lives in SinhalaRomanizer.workingText, which each pass below
            // rewrites in place, in a fixed order.
            SinhalaRomanizer.workingText = inputText

            //Modifiers first
            for (index in SinhalaRomanizer.latinModifiers.indices) {
                // Each pass replaces every occurrence of its Latin pattern across the whole text,
                // so later passes only see Latin letters left over by earlier ones; the order of
                // passes decides which spelling wins. sinhalaModifiers must be index-aligned with
                // latinModifiers, and a null entry throws here.
                SinhalaRomanizer.workingText =
                        SinhalaRomanizer.workingText!!.replace(
                                SinhalaRomanizer.latinModifiers[index]!!,
                                SinhalaRomanizer.sinhalaModifiers[index]!!
                        )
            }
            //Consonants followed by ru signs
            for (index in SinhalaRomanizer.sinhalaRuSigns.indices) {
                // The outer loop runs over sinhalaRuSigns' length, so latinRuSigns must have at
                // least as many entries; the consonant tables are matched by index the same way.
                for (ind in SinhalaRomanizer.latinConsonants.indices) {
                    val toConvA =
                            (SinhalaRomanizer.latinConsonants[ind]
                                    + SinhalaRomanizer.latinRuSigns[index])
                    val toConvB =
                            (SinhalaRomanizer.sinhalaConsonants[ind]
                                    + SinhalaRomanizer.sinhalaRuSigns[index])
                    val negA = toConvA.replace(toConvA + oneOfSICtrl, "")
                    SinhalaRomanizer.workingText = SinhalaRomanizer.workingText!!.replace(
                            negA,
                            toConvB
                    )
                }
            }
            //ra after a consonant, with or without a following vowel
            for (ind in SinhalaRomanizer.latinConsonants.indices)
            {
                // Consonant plus r plus vowel is handled before the bare consonant plus r below.
                // Otherwise the vowel would stay Latin and later become a standalone vowel instead
                // of a vowel sign.
                for (index in SinhalaRomanizer.latinVowels.indices)
                {
                    val toConvA =
                            SinhalaRomanizer.latinConsonants[ind] +
                                    latinRA + SinhalaRomanizer.latinVowels[index]
                    val toConvB =
                            SinhalaRomanizer.sinhalaConsonants[ind] +
                                    sinhalaInvisibleRaAndZWJoiner + SinhalaRomanizer.vowelSigns[index]
                    val negA = toConvA.replace(toConvA + oneOfSICtrl, "")
                    SinhalaRomanizer.workingText =
                            SinhalaRomanizer.workingText!!.replace(
                                    negA,
                                    toConvB
                            )
                }
                // Consonant plus r with no vowel after it still gets the ra sign; whatever follows
                // is left to later passes.
                val toConvA =
                        SinhalaRomanizer.latinConsonants[ind] + latinRA
                val toConvB =
                        SinhalaRomanizer.sinhalaConsonants[ind] + sinhalaInvisibleRaAndZWJoiner
                val negA = toConvA.replace(toConvA + oneOfSICtrl, "")
                SinhalaRomanizer.workingText =
                        SinhalaRomanizer.workingText!!.replace(negA, toConvB)
            }


            //Vowels and consonants in each other
            for (index in SinhalaRomanizer.latinConsonants.indices) {
                // Iterates tableSize entries rather than latinVowels.indices, so latinVowels and
                // vowelSigns must each hold at least tableSize items. Running before the
                // standalone-consonant pass turns a consonant followed by a vowel into consonant
                // plus vowel sign, not consonant plus al-lakuna plus independent vowel.
                for (ind in 0 until SinhalaRomanizer.tableSize) {
                    val toConvA =
                            (SinhalaRomanizer.latinConsonants[index]
                                    + SinhalaRomanizer.latinVowels[ind])
                    val toConvB =
                            (SinhalaRomanizer.sinhalaConsonants[index]
                                    + SinhalaRomanizer.vowelSigns[ind])
                    val negA = toConvA.replace(toConvA + oneOfSICtrl, "")
                    SinhalaRomanizer.workingText = SinhalaRomanizer.workingText!!.replace(
                            negA,
                            toConvB
                    )
                    // run all consonants with vowel-signs
                }
            }
            //Standalone consonants, meaning HALANTHAYEN
            for (index in SinhalaRomanizer.latinConsonants.indices) {
                // Any consonant still Latin at this point had no vowel matched after it, so it
                // gets the al-lakuna.
                val negA = SinhalaRomanizer.latinConsonants[index]!!.replace(
                        SinhalaRomanizer.latinConsonants[index].toString() + oneOfSICtrl,
                        ""
                )
                SinhalaRomanizer.workingText = SinhalaRomanizer.workingText!!.replace(
                        negA,
                        SinhalaRomanizer.sinhalaConsonants[index] + sinhalaHAL
                )
            }

            //Standalone vowels must be the LAST !!!
            for (index in SinhalaRomanizer.latinVowels.indices) {
                // Only vowels not already consumed as vowel signs remain, such as a vowel that
                // starts a word, and they become independent Sinhala vowels.
                val negA = SinhalaRomanizer.latinVowels[index]!!.replace(
                        SinhalaRomanizer.latinVowels[index].toString() + oneOfSICtrl,
                        ""
                )
                SinhalaRomanizer.workingText = SinhalaRomanizer.workingText!!.replace(
                        negA,
                        SinhalaRomanizer.sinhalaVowels[index]!!
                )
            }
            // Latin characters not found in any table pass through unchanged into the result.
            return SinhalaRomanizer.workingText
        }

        searchInput= MutableLiveData<String>()
        //Combined search inputs
        combinedSearchInput = searchInput.combineWith(autoMode)
        {input, auto ->
            var translatedInput:String?=null
            // Until autoMode has a value the combined input is null. With auto true the text
            // passes through untouched; with auto false, text that isEnglish accepts is
            // transliterated and other text is kept. For example, auto false with "amma" calls
            // latSinUnicoder("amma"), while auto true yields "amma".
            if(auto!=null)
            {
                translatedInput=input
                if (!auto)
                {
                    if (input != null)
                    {
                        translatedInput=if (isEnglish(input))
                        {
                            latSinUnicoder(input)
                        }
                        else
                        {
                            input
                        }
                    }
                }
            }
            return@combineWith translatedInput
        }


        // switchMap drops the previous query LiveData on each new combined input, so only results
        // for the latest text reach wordResults.
        wordResults = combinedSearchInput.switchMap(
                arrangement@ fun(wordCall: String?):LiveData<List<WordModel>> {
                    // A null input is tested here as the text "null", while the query below binds
                    // SQL NULL, and LIKE against NULL matches no rows.
                    return@arrangement if(isEnglish(wordCall.toString()))
                    {
                        // The cast requires dataSource to be WordDaoImpl; any other WordDao throws
                        // ClassCastException here.
                        val dao = dataSource as WordDaoImpl
                        // Prefix search: the bound word with '%' appended returns at most 10 rows
                        // starting with it, so "ca" can match "cat" and "care".
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM enDic WHERE word LIKE ? || '%' LIMIT 10", 1)
                        if (wordCall == null)
                        {
                            query.bindNull(1)
                        }
                        else
                        {
                            query.bindString(1, wordCall)
                        }
                        // The invalidation tracker re-runs EnWordListCallable whenever enDic
                        // changes, and EnWordListMapper turns the rows into WordModel.
                        Transformations.map(
                                dao.database.invalidationTracker.createLiveData(arrayOf("enDic"), false, EnWordListCallable(dao, query)) as LiveData<List<EnWordModel>>,
                                EnWordListMapper()
                        )
                    }
                    else
                    {
                        val dao = dataSource as WordDaoImpl
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM siDic WHERE word LIKE ? || '%' LIMIT 10", 1)
                        if (wordCall == null)
                        {
                            query.bindNull(1)
                        }
                        else
                        {
                            query.bindString(1, wordCall)
                        }
                        // Same pattern against siDic, watched for changes and mapped with
                        // SiWordListMapper.
                        Transformations.map(
                                dao.database.invalidationTracker.createLiveData(arrayOf("siDic"), false, SiWordQueryTask(dao, query)) as LiveData<List<SiWordModel>>,
                                SiWordListMapper()
                        )
                    }
                }
        )

        // Up to 5 past searches starting with the current combined input, refreshed whenever the
        // shis table changes, such as after insertSearchHistory.
        histories = combinedSearchInput.switchMap { searchWord ->
            val dao = dataSource as WordDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM shis WHERE word LIKE ? || '%' LIMIT 5", 1)
            if (searchWord == null)
            {
                query.bindNull(1)
            }
            else
            {
                query.bindString(1, searchWord)
            }
            dao.database.invalidationTracker.createLiveData(arrayOf("shis"), false, SearchHistoryQueryTask(dao, query))
        }

        // item types: 1 mode switch, 2 header, 3 search history, 4 search result
        fun buildCombinedResults(input:List<SearchHistoryModel>?, words:List<WordModel>?, searchItem:String?, auto:Boolean?):List<CombinedResults>
        {
            // Row order is header, mode switch, histories, then words. For example, "kama" with
            // auto false, 2 histories and 3 words gives 7 rows: type 2 "kama", type 1 "Switch to
            // auto mode", two type 3 rows, then three type 4 rows.
            val results=ArrayList<CombinedResults>()
            // The header appears only in manual mode with non-blank text; a null auto adds neither
            // the header nor the switch row.
            if(searchItem!=null&&auto!=null)
            {
                if(!searchItem.isBlank()&&!auto)
                {
                    results.add(CombinedResults(2, searchItem))
                }
            }
            if(auto!=null)
            {
                // The switch row's label depends on the current mode.
                results.add(
                        CombinedResults(
                                1,
                                if (auto)
                                {
                                    "සිංහල භාෂාවට මාරුවෙන්න"
                                }
                                else
                                {
                                    "Switch to auto mode"
                                }
                        )
                )
            }
            // A null list, such as a query not yet loaded, adds nothing, so the other rows still
            // appear.
            input?.let {
                results.addAll(
                        it.map {
                            model -> CombinedResults(3,model.word)
                        }
                )
            }
            words?.let {
                results.addAll(
                        it.map {
                            model -> CombinedResults(4,model.word)
                        }
                )
            }
            return results.toList()
        }
        // Each of the four sources gets its own QuadMergeObserver built from the same four
        // LiveData, this mediator and buildCombinedResults, so a change in any one source reaches
        // the builder. MediatorLiveData only subscribes to its sources while combinedResults
        // itself has an active observer.
        combinedResults=MediatorLiveData<List<CombinedResults>>().apply {
            addSource(
                    histories,
                    QuadMergeObserver(
                            histories,
                            this,
                            ::buildCombinedResults,
                            wordResults,
                            combinedSearchInput,
                            autoMode
                    )
            )
            this.addSource(
                    wordResults,
                    QuadMergeObserver(
                            histories,
                            this,
                            ::buildCombinedResults,
                            wordResults,
                            combinedSearchInput,
                            autoMode
                    )
            )
            this.addSource(
                    combinedSearchInput,
                    QuadMergeObserver(
                            histories,
                            this,
                            ::buildCombinedResults,
                            wordResults,
                            combinedSearchInput,
                            autoMode
                    )
            )
            this.addSource(
                    autoMode,
                    QuadMergeObserver(
                            histories,
                            this,
                            ::buildCombinedResults,
                            wordResults,
                            combinedSearchInput,
                            autoMode
                    )
            )
        }

        // Starts in auto mode, so the combined input passes text through untouched and the switch
        // row is shown.
        setAutoMode(true)
    }

    /**
     * Cancels scope's job, so an insert still in flight is abandoned.
     */
    override fun onCleared()
    {
        viewModelJob.cancel()
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setAutoMode(value:Boolean)
    {
        autoMode.value=value
    }

    fun insertSearchHistory(searchText:String){
        // Returns at once; the row is stamped with the current time in milliseconds and written
        // later on the IO dispatcher.
        scope.launch {
            val newHistoryModel= SearchHistoryModel(searchText,System.currentTimeMillis())
            insertSearchHistorySuspended(newHistoryModel)
        }
    }
    private suspend fun insertSearchHistorySuspended(historyModel:SearchHistoryModel)
    {
        withContext(Dispatchers.IO){
            val dao = dataSource as WordDaoImpl
            // The true argument makes Room run the insert task inside a transaction; withContext
            // keeps the database write off the main thread.
            CoroutinesRoom.execute(dao.database, true, SearchHistoryInsertTask(dao, historyModel))
        }
    }
}
