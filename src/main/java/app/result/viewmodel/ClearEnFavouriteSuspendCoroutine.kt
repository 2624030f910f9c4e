package app.result.viewmodel

import app.data.dao.WordDaoImpl

class ClearEnFavouriteSuspendCoroutine(val viewModel: ResultViewModel, val wordId: Int) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if dataSource is any type other than WordDaoImpl.
        val dataSource = viewModel.dataSource as WordDaoImpl
        // Removes the En favourite mark for wordId through the DAO.
        dataSource.clearEnFavourite(wordId)
    }
}
