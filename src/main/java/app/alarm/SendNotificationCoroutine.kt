/*
 * Picks a random word from the dictionary named by the argument on the IO dispatcher and converts
 * it to a WordModel. It then bundles that model into a navigation intent aimed at the result
 * screen and posts a notification showing the word and its definition.
 */
package app.alarm

import android.content.Context
import android.os.Bundle
import app.ui.helpers.enToWordModel
import app.ui.helpers.siToWordModel
import com.vallania.dicmec.R
import com.vallania.dicmec.data.model.WordModel
import com.vallania.dicmec.util.receiver.AlarmBroadcaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendNotification(broadcaster: AlarmBroadcaster, context: Context, dictionary: String) {
    //Work on another thread context
    val notificationWordModel: WordModel = withContext(Dispatchers.IO) {
        // Any value other than "enDic" falls through to the Si word source.
        if(dictionary == "enDic"){
            // The !! throws if the data source returns no word, and the exception propagates out
            // of withContext to the caller.
            enToWordModel(broadcaster.dataSource.getRandomEnWord()!!)
        } else {
            siToWordModel(broadcaster.dataSource.getRandomSiWord()!!)
        }
    }
    //Bind data model with bundle
    val bundle = Bundle()
    bundle.putParcelable("wordModel", notificationWordModel)
    //Build navigation intent
    val intent = buildNavigationIntent(
        context,
        R.navigation.navigation_graph,
        R.id.resultFragment,
        bundle
    )
    //Post notification
    postNotification(
        context,
        intent,
        notificationWordModel.word,
        notificationWordModel.definition
    )
}
