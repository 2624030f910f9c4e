/*
 * Holds the word search state as LiveData and derives two display lists from it. Each new
 * wordModel is split into pairs of definition and type. Each new list of online results is
 * flattened into the phonetics and then the meanings of its first entry.
 */
package app.main

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.helpers.splitDefinition
import app.result.viewmodel.SetOnlineResultRef
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.OnlineResult
import com.vallania.dicmec.data.model.WordModel

class WordViewModel : ViewModel() {

    val clearTranslation = MutableLiveData<Boolean>()
    val searchQuery = MutableLiveData<String>()
    val wordModel = MutableLiveData<WordModel>()
    val onlineResults = MutableLiveData<ArrayList<OnlineResult>>()

    val definitionPairs: LiveData<ArrayList<Pair<String, String>>> = Transformations.map(wordModel, DefinitionPairMapper())
    val combinedResults: LiveData<ArrayList<CombinedResults>> = Transformations.map(onlineResults, CombinedResultMapper())


    /**
     * Delegates to a SetOnlineResultRef created fresh around this view model on each call.
     */
    fun setOnlineResult(list: ArrayList<OnlineResult>) = SetOnlineResultRef(this).invoke(list)

    class DefinitionPairMapper : Function<WordModel, ArrayList<Pair<String, String>>> {
        override fun apply(inputWordModel: WordModel): ArrayList<Pair<String, String>> {
            val list = ArrayList<Pair<String, String>>()
            val definitions = inputWordModel.definition.splitDefinition()
            val types = inputWordModel.type.splitDefinition()
            // The loop runs over definitions only, so types needs at least as many parts or
            // indexing throws, and extra types are dropped. For example, two definitions and three
            // types give two pairs.
            for (index in definitions.indices) {
                list.add(Pair(definitions[index], types[index]))
            }
            return list
        }
    }


    class CombinedResultMapper : Function<ArrayList<OnlineResult>?, ArrayList<CombinedResults>> {
        override fun apply(inputList: ArrayList<OnlineResult>?): ArrayList<CombinedResults> {
            val list = ArrayList<CombinedResults>()
            // Phonetics of the first result come first (type 1), then its meanings (type 2).
            inputList?.firstOrNull()?.let {result ->
                result.phonetics?.let {phonetics ->
                list.addAll(phonetics.map {phonetic ->
                    CombinedResults(1, phonetic) }) } }
            // A null or empty input yields an empty list, and results after the first are never
            // read.
            inputList?.firstOrNull()?.let {result -> result.meanings?.let {meanings ->
                list.addAll(meanings.map {meaning ->
                    CombinedResults(2, meaning) }) } }
            return list
        }
    }
}
