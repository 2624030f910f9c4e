/*
 * Function object that posts a list of online results into WordViewModel.onlineResults. postValue
 * lets it be called from background threads.
 */
package app.result.viewmodel

import app.main.WordViewModel
import com.vallania.dicmec.data.model.OnlineResult

class SetOnlineResultRef(private val receiver: WordViewModel) : Function1<ArrayList<OnlineResult>, Unit> {

    override operator fun invoke(results: ArrayList<OnlineResult>) {
        return this.receiver.onlineResults.postValue(results)
    }
}
