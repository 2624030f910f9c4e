/*
 * Receives the daily alarm broadcast and, while the daily notification switch is on, opens the
 * word DAO on an IO coroutine and hands this receiver and the start-up dictionary name to
 * sendNotification, then schedules the next firing. setAlarm builds an exact wake-up alarm whose
 * PendingIntent targets this receiver with ACTION, so each firing re-arms the next. dataSource is
 * assigned inside the coroutine just before sendNotification is given the receiver.
 */
package com.vallania.dicmec.util.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.alarm.sendNotification
import app.data.dao.WordDaoImpl
import app.ui.helpers.PrefsHelper
import com.vallania.dicmec.data.db.LocalDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar

/**
 * The daily word alarm (request code 1243): while daily_notification_active is on, posts a random
 * word of the start-up dictionary and sets the next day's 08:00 alarm.
 */
class AlarmBroadcaster : BroadcastReceiver() {

    /**
     * Read before the coroutine assigns it, it throws UninitializedPropertyAccessException.
     */
    lateinit var dataSource: WordDaoImpl

    override fun onReceive(context: Context, intent: Intent) {
        // Returning here also skips setAlarm, so once the switch is off the chain of daily alarms
        // ends.
        if (intent.action != ACTION || !PrefsHelper.prefs.getBoolean("daily_notification_active", false)) return
        val dictionary = PrefsHelper.getString("pref_start_up_dictionary", "enDic")
        // The coroutine is tied to no lifecycle; onReceive returns before the query finishes.
        CoroutineScope(Dispatchers.IO).launch {
            dataSource = LocalDatabase.getInstance(context).wordDao() as WordDaoImpl
            sendNotification(this@AlarmBroadcaster, context, dictionary)
        }
        // Runs without waiting for the coroutine: a firing at 08:00:00.050 finds today's
        // 08:00:00.000 already past, so tomorrow's is set.
        setAlarm(context)
    }

    companion object {
        const val ACTION = "com.vallania.dicmec.util.ACTION_ALARM_SERVICE"

        // Sets the daily word alarm; the settings switch and each firing call it.
        fun setAlarm(context: Context) {
            // Next 8:00, moved to tomorrow when today's has already passed
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 8)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            val timeInMillis = calendar.timeInMillis
            Timber.d("Alarm -> setAlarm(1243)")
            val intent = Intent(context, AlarmBroadcaster::class.java)
            intent.action = ACTION
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The same request code and action with FLAG_UPDATE_CURRENT give a matching
            // PendingIntent, so the new alarm replaces any earlier one.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                1243,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // setExactAndAllowWhileIdle exists from API 23 and fires during Doze.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    timeInMillis,
                    pendingIntent
                )
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
            }
        }
    }
}
