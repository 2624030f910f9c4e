/*
 * Gives the widget's RemoteViews collection a WidgetRemoteViewsFactory made from the application
 * context and the binding intent.
 */
package com.vallania.dicmec.ui.widget

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.WidgetRemoteViewsFactory

/**
 * Hands the widget's list its rows.
 */
class WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = WidgetRemoteViewsFactory(applicationContext, intent)
}
