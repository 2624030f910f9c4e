package com.vallania.dicmec.util.service

import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import app.alarm.buildNavigationIntent
import app.data.dao.NotificationDaoImpl
import app.data.dao.NotificationInsertCallable
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.NotificationModel

/**
 * Receives Cloud Messaging messages (title, body, type, extra): each with a title is stored in
 * notification_table and posted as a system notification that opens it on the notifications
 * screen.
 */
class MessagingService : FirebaseMessagingService() {

    // Runs on the messaging service's own worker thread, so the insert may run here.
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Console and topic messages carry their title and body in the notification part
        val title = data["title"] ?: remoteMessage.notification?.title
        if (title.isNullOrEmpty()) return
        val notificationModel = NotificationModel(
            title,
            (data["body"] ?: remoteMessage.notification?.body).orEmpty(),
            data["type"].orEmpty(),
            data["extra"].orEmpty(),
            System.currentTimeMillis()
        )
        val dao = LocalDatabase.getInstance(this).notificationDao() as NotificationDaoImpl
        notificationModel.id = (NotificationInsertCallable(dao, notificationModel).call() as Long).toInt()

        // The launcher activity (MainActivity) opened on notificationFragment with the stored row
        val pendingIntent = buildNavigationIntent(this, R.navigation.navigation_graph, R.id.notificationFragment,
            Bundle().apply { putSerializable("notificationModel", notificationModel) })

        val manager = NotificationManagerCompat.from(this)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.title_notification))
                .build()
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_undraw_new_notifications)
            .setContentTitle(notificationModel.title)
            .setContentText(HtmlCompat.fromHtml(notificationModel.body, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(notificationModel.id, notification)
    }

    companion object {
        const val CHANNEL_ID = "messages"
    }
}
