/*
 * Saves the En favourite mark and its timestamp through the data source, cast to WordDaoImpl.
 */
package app.result.viewmodel

import app.data.dao.WordDaoImpl

class SetEnFavouriteSuspendCoroutine(val viewModel: ResultViewModel, val wordId: Int, val time: Long) {
    suspend operator fun invoke() {
        (viewModel.dataSource as WordDaoImpl).setEnFavourite(wordId, time)
    }
}
