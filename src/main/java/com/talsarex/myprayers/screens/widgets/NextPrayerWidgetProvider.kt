/*
 * Shows the upcoming prayer's name and time on every placed instance of this home-screen widget.
 * Each trigger stores the Context in ctx and calls getData. The triggers are a widget update, an
 * options change, and the custom widget-updated, date-changed and time-changed broadcasts. getData
 * loads today's PrayerTime from MyPrayersRepository in a main-thread coroutine. updateWidgets then
 * builds one RemoteViews per widget id, fills it through setPrayerTimes and adds a tap that opens
 * SplashActivity. ctx is state shared across these methods, so it must be set before getData runs.
 */
package com.talsarex.myprayers.screens.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.FLAG_UPDATE_CURRENT
import com.talsarex.myprayers.extensions.timeFormat
import com.talsarex.myprayers.extensions.isJumuah
import com.talsarex.myprayers.repository.MyPrayersRepository
import com.talsarex.myprayers.screens.SplashActivity
import dev.ralnovan.muslimdata.models.PrayerTime
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

class NextPrayerWidgetProvider : AppWidgetProvider() {

    /**
     * Each entry point sets this before calling getData, because updateWidgets and setPrayerTimes
     * read it later inside the coroutine.
     */
    private lateinit var ctx:Context

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        ctx = context
        getData()
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        ctx = context
        getData()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // super.onReceive handles the standard widget broadcasts; this branch also refreshes on
        // the custom action and whenever the date or clock changes.
        if ("com.talsarex.myprayers.ACTION_WIDGET_UPDATED" == intent.action
            || intent.action == Intent.ACTION_DATE_CHANGED
            || intent.action == Intent.ACTION_TIME_CHANGED
        ) {
            ctx = context
            getData()
        }
    }

    private fun getData() {
        // If the repository returns null for today, the widgets keep their previous content.
        // Keeps the broadcast alive until the widgets are updated (null outside a broadcast).
        val pending: PendingResult? = goAsync()
        MainScope().launch {
            val repository = MyPrayersRepository(ctx)
            val day = repository.getPrayers(Date())
            day?.let {
                updateWidgets(it)
            }
            pending?.finish()
        }
    }

    private fun updateWidgets(day: PrayerTime) {
        val awmInstance = AppWidgetManager.getInstance(ctx)
        // The ids are looked up again here rather than taken from onUpdate's argument, so all
        // instances refresh whichever entry point fired.
        val appWidgetIds = awmInstance.getAppWidgetIds(ComponentName(ctx, NextPrayerWidgetProvider::class.java))
        appWidgetIds.forEach { widgetId ->
            val remoteView = RemoteViews(ctx.packageName, R.layout.widget_next_prayer).apply {
                setPrayerTimes(this, day)
                val clickIntent = Intent(ctx, SplashActivity::class.java)
                val clickPI = PendingIntent.getActivity(ctx, 0, clickIntent, FLAG_UPDATE_CURRENT)
                setOnClickPendingIntent(R.id.widget, clickPI)
            }

            awmInstance.updateAppWidget(widgetId, remoteView)
        }
    }

    // Shows the name and time of the next prayer, falling back to the first one
    private fun setPrayerTimes(views: RemoteViews, day: PrayerTime) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val formattedTimes = day.formatPrayerTime(prefs.timeFormat, Locale(Locale.getDefault().language))

        var prayerId = day.nextPrayerTimeIndex()
        if (prayerId == -1)
            prayerId = 0

        var prayerNames = ctx.resources.getStringArray(R.array.prayerNames)
        if (Date().isJumuah()) {
            // On a Jumuah day the name at index 2 is replaced before the text is built.
            prayerNames[2] = ctx.getString(R.string.prayer_jumuah)
        }

        // Builds one two-line entry per prayer name, with the time cut at its first space, so
        // "5:12 AM" becomes "5:12". formattedTimes must have at least as many entries as
        // prayerNames.
        val widgetText = Array(prayerNames.size) {
            """
                        ${prayerNames[it]}
                        ${formattedTimes[it].substringBefore(" ")}
                """.trimIndent()
        }

        // Only the entry at prayerId reaches the widget; the other entries are built but not
        // shown.
        views.setTextViewText(R.id.widget_next_prayer, widgetText[prayerId])
    }
}
