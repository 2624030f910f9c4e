/*
 * Saves the Si favourite mark and its timestamp for wordId through the data source, cast to
 * WordDaoImpl.
 */
package app.result.viewmodel

import app.data.dao.WordDaoImpl

class SetSiFavouriteSuspendCoroutine(val viewModel: ResultViewModel, val wordId: Int, val time: Long) {
    suspend operator fun invoke() {
        val dataSource = viewModel.dataSource as WordDaoImpl
        dataSource.setSiFavourite(wordId, time)
    }
}
