package app.result.viewmodel

import androidx.room.CoroutinesRoom
import app.data.dao.SiHistoryRequest
import app.data.dao.WordDaoImpl

/**
 * Assumes dataSource is a WordDaoImpl; any other WordDao throws ClassCastException.
 */
internal suspend fun ResultViewModel.setSiHistorySuspend(wordId: Int, time: Long) {
    // Runs the history update through Room inside a transaction.
    CoroutinesRoom.execute(
        (dataSource as WordDaoImpl).database,
        true,
        SiHistoryRequest(dataSource as WordDaoImpl, time, wordId)
    )
}
