/*
 * Writes an En history entry by wrapping the data source, the timestamp and wordId in an
 * EnUsageUpdateTask. The task is then run through CoroutinesRoom.execute on the DAO's database.
 */
package app.result.viewmodel

import androidx.room.CoroutinesRoom
import app.data.dao.EnUsageUpdateTask
import app.data.dao.WordDaoImpl

class SetEnHistorySuspendCoroutine(val viewModel: ResultViewModel, val wordId: Int, val time: Long) {

    suspend operator fun invoke() {
        val dataSource = viewModel.dataSource as WordDaoImpl
        // The constructor takes its arguments in the order data source, time, word id.
        val usageUpdateTask = EnUsageUpdateTask(dataSource, time, wordId)
        // Runs the update inside a database transaction.
        CoroutinesRoom.execute(dataSource.database, true, usageUpdateTask)
    }
}
