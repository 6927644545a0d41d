/*
 * Binds a list of today's prayer times, supplied by PrayerCollectionWidgetService, into every
 * instance of the collection widget, along with the saved location's name. onUpdate reads the
 * "location" preference as JSON into a Location. For each widget id it then sets the list adapter,
 * a tap on the widget that opens SplashActivity and a tap on the location icon that opens
 * LocationActivity. On the custom widget-updated, date-changed or time-changed broadcasts,
 * onReceive first marks the list data as changed, so the service reloads, and then reruns onUpdate
 * to refresh the location name.
 */
package com.talsarex.myprayers.screens.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.FLAG_UPDATE_CURRENT
import com.talsarex.myprayers.screens.SplashActivity
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import dev.ralnovan.muslimdata.models.Location

class PrayerCollectionWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // With no saved location this is null, and Gson's fromJson returns null for null input, so
        // the location name below is set to null.
        val location = prefs.getString("location", null)
        val gson = GsonBuilder().create()
        val savedLocation = gson.fromJson(location, Location::class.java)

        appWidgetIds.forEach { widgetId ->
            val views = RemoteViews(context.packageName, R.layout.widget_prayers_collection).apply {
                // The list rows come from the service's factory, not from this RemoteViews.
                setRemoteAdapter(R.id.widget_prayer_list, Intent(context, PrayerCollectionWidgetService::class.java))
                setOnClickPendingIntent(R.id.widget_collection, PendingIntent.getActivity(context, 0, Intent(context, SplashActivity::class.java), FLAG_UPDATE_CURRENT))
                // Both PendingIntents use request code 0 but target different activities, so the
                // two taps stay separate.
                setOnClickPendingIntent(R.id.widget_location_icon, PendingIntent.getActivity(context, 0, Intent(context, LocationActivity::class.java), FLAG_UPDATE_CURRENT))

                val outValue = TypedValue()
                context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)

                setTextViewText(R.id.widget_location_name, savedLocation?.name)

            }
            appWidgetManager.updateAppWidget(widgetId, views)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if ("com.talsarex.myprayers.ACTION_WIDGET_UPDATED" == intent.action
            || intent.action == Intent.ACTION_DATE_CHANGED
            || intent.action == Intent.ACTION_TIME_CHANGED
        ) {
            val awmInstance = AppWidgetManager.getInstance(context)
            // refresh all your widgets
            val appWidgetIds = awmInstance.getAppWidgetIds(ComponentName(context, this::class.java))
            // update prayerTimes
            awmInstance.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_prayer_list)
            onUpdate(context, awmInstance, appWidgetIds)
        }
    }
}
