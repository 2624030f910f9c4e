/*
 * Lets ViewModelProvider build NotificationViewModel with its DAO and Application, since its
 * constructor needs both. A requested class that NotificationViewModel cannot be assigned to is
 * rejected with IllegalArgumentException.
 */
package app.ui.notification

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.NotificationDao

internal class NotificationViewModelFactory(
    private val dataSource: NotificationDao,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NotificationViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
