/*
 * Sets up each placed widget's list and handles its two switch broadcasts. onUpdate gives every
 * widget id the same list service and one shared click template. onReceive stores the chosen table
 * name and asks the widgets named in the broadcast to reload their lists.
 */
package com.vallania.dicmec.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.ui.helpers.PrefsHelper
import com.vallania.dicmec.R

/**
 * The word widget: its list rows come from WidgetService; a tap opens MainActivity with the row's
 * `wordModel` extra. action_en / action_si switch the widget's dictionary.
 */
class WidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The launch intent opens MainActivity, the manifest's launcher.
        val template = PendingIntent.getActivity(
            context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        for (id in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_layout)
            views.setRemoteAdapter(R.id.widgetList, Intent(context, WidgetService::class.java))
            // FLAG_MUTABLE on the template lets each row's fill-in intent merge its extras into
            // it, so one PendingIntent serves every row.
            views.setPendingIntentTemplate(R.id.widgetList, template)
            appWidgetManager.updateAppWidget(id, views)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The base class handles update broadcasts first. Here action_en selects enDic, and
        // action_si selects siDic.
        if (intent.action == "action_en" || intent.action == "action_si") {
            PrefsHelper.putString("pref_widget_def_db", if (intent.action == "action_en") "enDic" else "siDic")
            val ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(ids, R.id.widgetList)
        }
    }
}
