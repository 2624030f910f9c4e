/*
 * Exposes the notifications stored in Room as a paged LiveData list, newest first, and offers
 * insert, delete and delete-all writes. Each write has a suspend form, which switches to the IO
 * dispatcher and runs a callable through CoroutinesRoom in a transaction. Each also has a
 * launching form, which starts it on a main-thread scope and passes the result to a callback. The
 * scope's job is cancelled in onCleared, so pending writes and their callbacks stop when the view
 * model is discarded.
 */
package app.ui.notification

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.NotificationDaoImpl
import app.data.dao.NotificationDataSourceFactory
import app.data.dao.NotificationDeleteAllCallable
import app.data.dao.NotificationDeleteCallable
import app.data.dao.NotificationInsertCallable
import app.data.dao.NotificationDao
import com.vallania.dicmec.data.model.NotificationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NotificationViewModel(
    private val dataSource: NotificationDao,
    application: Application
) : AndroidViewModel(application) {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the other launches in this scope.
     */
    private val job = SupervisorJob()

    /**
     * Main dispatcher, so onSuccess callbacks run on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    val notifications: LiveData<PagedList<NotificationModel>>

    init {
        // Paged list of notifications, newest first
        val dataSourceFactory = NotificationDataSourceFactory(
            dataSource as NotificationDaoImpl,
            RoomSQLiteQuery.acquire(
                "SELECT * from notification_table ORDER BY millis DESC", 0
            )
        )
        // Loads pages of 10, keeps at most 30 items in memory, and shows positions that are not
        // loaded yet as null placeholders.
        notifications = dataSourceFactory.toLiveData(
            Config(pageSize = 10, enablePlaceholders = true, maxSize = 30)
        )
    }

    override fun onCleared() {
        job.cancel()
    }

    fun insertNotification(
        notificationModel: NotificationModel,
        onSuccess: (Long) -> Unit
    ) {
        scope.launch {
            onSuccess(insertNotificationSuspend(notificationModel))
        }
    }

    suspend fun insertNotificationSuspend(
        notificationModel: NotificationModel
    ): Long {
        return withContext(Dispatchers.IO) {
            // Throws ClassCastException if dataSource is any other NotificationDao.
            val dao = dataSource as NotificationDaoImpl
            // The result is cast to Long, the new row id that insertNotification hands to its
            // callback.
            CoroutinesRoom.execute(dao.__db, true, NotificationInsertCallable(dao, notificationModel)) as Long
        }
    }

    fun deleteNotification(
        notificationModel: NotificationModel,
        onSuccess: (Int) -> Unit
    ) {
        scope.launch {
            onSuccess(deleteNotificationSuspend(notificationModel))
        }
    }

    suspend fun deleteNotificationSuspend(
        notificationModel: NotificationModel
    ): Int {
        return withContext(Dispatchers.IO) {
            val dao = dataSource as NotificationDaoImpl
            // The result is cast to Int, which deleteNotification hands to its onSuccess callback.
            CoroutinesRoom.execute(dao.__db, true, NotificationDeleteCallable(dao, notificationModel)) as Int
        }
    }

    fun deleteAllNotification() {
        scope.launch {
            deleteAllNotificationSuspend()
        }
    }

    suspend fun deleteAllNotificationSuspend() {
        // Unlike the other writes, the delete-all result is discarded and no callback is offered.
        withContext(Dispatchers.IO) {
            val dao = dataSource as NotificationDaoImpl
            CoroutinesRoom.execute(dao.__db, true, NotificationDeleteAllCallable(dao))
        }
    }

}
