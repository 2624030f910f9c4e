/*
 * When WorkManager runs it, this worker marks the widgetList collection of each placed
 * WidgetProvider widget as changed. That makes each widget's list factory load its data again. It
 * reports success whatever happens.
 */
package com.vallania.dicmec.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.vallania.dicmec.R

/**
 * Periodic work "WidgetUpdate": every placed widget loads a new random word.
 */
class WidgetUpdate(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val manager = AppWidgetManager.getInstance(applicationContext)
        // This is an empty array when no widget is placed, so the notify call below then changes
        // nothing.
        val ids = manager.getAppWidgetIds(ComponentName(applicationContext, WidgetProvider::class.java))
        manager.notifyAppWidgetViewDataChanged(ids, R.id.widgetList)
        return Result.success()
    }
}
