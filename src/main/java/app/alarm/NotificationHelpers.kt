/*
 * Builds a tap target into the navigation graph and posts the daily word notification that fires
 * it. buildNavigationIntent turns a graph, a destination and an argument bundle into a
 * PendingIntent. postNotification takes that intent, creates the channel on Android O and later,
 * and shows the notification under a fixed tag and id.
 */
package app.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import com.vallania.dicmec.R

/**
 * Serves as both the channel id and the notify tag.
 */
private const val CHANNEL_ID = "daily_word"

/**
 * Opens the app's activity at destination of navGraph with args.
 */
fun buildNavigationIntent(context: Context, navGraph: Int, destination: Int, args: Bundle): PendingIntent =
    NavDeepLinkBuilder(context)
        .setGraph(navGraph)
        .setDestination(destination)
        .setArguments(args)
        .createPendingIntent()

/**
 * Posts a notification on the daily word channel that opens intent when tapped.
 */
fun postNotification(context: Context, intent: PendingIntent, title: String, body: String) {
    val manager = NotificationManagerCompat.from(context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Creating a channel that already exists only updates its name, so this can run on every
        // post.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.pref_daily_notification), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_baseline_bubble_chart_24)
        .setContentTitle(title)
        .setContentText(body)
        .setStyle(NotificationCompat.BigTextStyle().bigText(body))
        .setContentIntent(intent)
        .setAutoCancel(true)
        .build()
    // The tag and id 0 never change, so each post replaces the previous notification instead of
    // adding a second one.
    manager.notify(CHANNEL_ID, 0, notification)
}
