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
import java.util.Calendar

/**
 * The daily word alarm (request code 1243): while daily_notification_active is on, posts a random
 * word of the start-up dictionary and sets the next day's 08:00 alarm.
 */
class AlarmBroadcaster : BroadcastReceiver() {

    lateinit var dataSource: WordDaoImpl

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION || !PrefsHelper.prefs.getBoolean("daily_notification_active", false)) return
        val dictionary = PrefsHelper.getString("pref_start_up_dictionary", "enDic")
        CoroutineScope(Dispatchers.IO).launch {
            dataSource = LocalDatabase.getInstance(context).dictionaryDataSource() as WordDaoImpl
            sendNotification(this@AlarmBroadcaster, context, dictionary)
        }
        setNextAlarm(context)
    }

    private fun setNextAlarm(context: Context) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 8)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        val alarmIntent = Intent(context, AlarmBroadcaster::class.java)
        alarmIntent.action = ACTION
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(context, 1243, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
    }

    companion object {
        const val ACTION = "com.vallania.dicmec.util.ACTION_ALARM_SERVICE"
    }
}
