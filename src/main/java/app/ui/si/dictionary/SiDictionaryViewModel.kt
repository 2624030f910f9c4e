/*
 * Exposes every siDic row as LiveData of a paged WordModel list, loading pages of 10 with
 * placeholders and keeping at most 30 items, and owns a main-dispatcher coroutine scope the
 * fragment uses for favourite writes.
 */
package app.ui.si.dictionary

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.WordDao
import app.data.dao.SiWordFactory
import app.data.dao.WordDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SiDictionaryViewModel(
	val dataSource: WordDao, application: Application
) : AndroidViewModel(application) {

	private val job = SupervisorJob()
	/**
	 * SupervisorJob keeps one failed launch from cancelling the others.
	 */
	val viewModelScope = CoroutineScope(this.job + Dispatchers.Main)

	// Paged source over every siDic row, mapped to WordModel
	val words = SiWordFactory(
		(this.dataSource as WordDaoImpl),
		RoomSQLiteQuery.acquire("SELECT * from siDic", 0)
	).map(
		SiWordMapper
	).toLiveData(
		config = PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(true)
			.setMaxSize(30).build()
	)

	/**
	 * Cancels all coroutines still running in viewModelScope.
	 */
	override fun onCleared() = this.job.cancel()
}
