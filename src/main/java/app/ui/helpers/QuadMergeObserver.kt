package app.ui.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallania.dicmec.data.model.CombinedResults
import com.vallania.dicmec.data.model.SearchHistoryModel
import com.vallania.dicmec.data.model.WordModel

/**
 * Observes any one of the four sources and rebuilds the mediator's list from the latest value of
 * all four.
 */
class QuadMergeObserver(
    val histories: LiveData<List<SearchHistoryModel>>,
    val mediator: MediatorLiveData<List<CombinedResults>>,
    val combiner: (List<SearchHistoryModel>?, List<WordModel>?, String?, Boolean?) -> List<CombinedResults>,
    val wordResults: LiveData<List<WordModel>>,
    val combinedSearchInput: LiveData<String?>,
    val autoMode: MutableLiveData<Boolean>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        mediator.value = combiner(histories.value, wordResults.value, combinedSearchInput.value, autoMode.value)
    }
}
