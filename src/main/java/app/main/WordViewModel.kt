package app.main

import androidx.lifecycle.LiveData
import c.e.b.d.a.a.w
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.OnlineResult
import com.vallania.dicmec.data.model.WordModel
import h.c.a.c.a
import h.q.e0
import h.q.t

class WordViewModel : e0() {

    val loading = t<Boolean>()
    val searchQuery = t<String>()
    val wordModel = t<WordModel>()
    val onlineResults = t<ArrayList<OnlineResult>>()

    val definitionPairs: LiveData<ArrayList<Pair<String, String>>> = h.i.b.e.F(wordModel, DefinitionPairMapper())
    val combinedResults: LiveData<ArrayList<CombinedResults>> = h.i.b.e.F(onlineResults, CombinedResultMapper())


    class DefinitionPairMapper : a<WordModel, ArrayList<Pair<String, String>>> {
        override fun a(inputWordModel: WordModel): ArrayList<Pair<String, String>> {
            val list = ArrayList<Pair<String, String>>()
            val definitions = w.Y0(inputWordModel.definition)
            val types = w.Y0(inputWordModel.type)
            // Definitions and types are paired by index: extra types are dropped, and fewer types
            // than definitions makes the indexing fail.
            for (index in definitions.indices) {
                list.add(Pair(definitions[index], types[index]))
            }
            return list
        }
    }


    class CombinedResultMapper : a<ArrayList<OnlineResult>?, ArrayList<CombinedResults>> {
        override fun a(inputList: ArrayList<OnlineResult>?): ArrayList<CombinedResults> {
            val list = ArrayList<CombinedResults>()
            // Phonetics of the first result come first (type 1), then its meanings (type 2).
            inputList?.firstOrNull()?.let {o ->
                o.phonetics?.let {l ->
                list.addAll(l.map {j ->
                    CombinedResults(1, j) }) } }
            inputList?.firstOrNull()?.let {o -> o.meanings?.let {l ->
                list.addAll(l.map {j ->
                    CombinedResults(2, j) }) } }
            return list
        }
    }
}
