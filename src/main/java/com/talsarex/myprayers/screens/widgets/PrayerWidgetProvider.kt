/*
 * Shows the day's prayer times in home-screen widgets and highlights the next prayer. Every entry
 * point (update, options change, or a custom, date-change or time-change broadcast) stores the
 * context in ctx and calls getData, which loads today's times in a coroutine. updateWidgets then
 * rebuilds one RemoteViews per placed widget, filling the text, the colors and a tap action that
 * opens the splash screen. ctx must be set before getData runs, because the coroutine reads it
 * later.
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PrayerWidgetProvider : AppWidgetProvider() {
    /**
     * Overwritten on each callback and read asynchronously by the coroutine and the helpers it
     * calls.
     */
    private lateinit var ctx: Context

    private val prayerViewIds = arrayOf(
        R.id.widget_prayers_fajr,
        R.id.widget_prayers_dhuhr,
        R.id.widget_prayers_dhuhr,
        R.id.widget_prayers_asr,
        R.id.widget_prayers_maghrib,
        R.id.widget_prayers_isha
    )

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
        // Date and time changes also refresh the widget, since both the highlighted prayer and the
        // Friday name depend on the current date.
        if ("com.talsarex.myprayers.ACTION_WIDGET_UPDATED" == intent.action ||
            intent.action == Intent.ACTION_DATE_CHANGED ||
            intent.action == Intent.ACTION_TIME_CHANGED
        ) {
            ctx = context
            getData()
        }
    }

    private fun getData() {
        // Keeps the broadcast alive until the widgets are updated (null outside a broadcast).
        val pending: PendingResult? = goAsync()
        MainScope().launch {
            val repository = MyPrayersRepository(ctx)
            val prayerTime: PrayerTime? = repository.getPrayers(Date())

            // When no times are returned, the widgets keep their old content, but the pending
            // broadcast is still finished.
            prayerTime?.let { updateWidgets(it) }

            pending?.finish()
        }
    }

    private fun updateWidgets(prayerTimes: PrayerTime) {
        val appWidgetManager = AppWidgetManager.getInstance(ctx)
        val thisWidget = ComponentName(ctx, PrayerWidgetProvider::class.java)
        // Every placed instance of this provider is updated, not just the ids passed to the
        // callback.
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

        for (widgetId in allWidgetIds) {
            val views = RemoteViews(ctx.packageName, R.layout.widget_prayers)

            // An index of -1 is mapped to 0, so the first cell is highlighted.
            val nextPrayer = prayerTimes.nextPrayerTimeIndex().let { if (it == -1) 0 else it }

            // PRAYER TIMES
            setPrayerTimes(views, prayerTimes)

            // PRAYER BACKGROUNDS
            setWidgetBackgrounds(views, nextPrayer)

            // WIDGET ON CLICK
            val intent = Intent(ctx, SplashActivity::class.java)
            // Request code 0 with the same intent gives every widget one shared PendingIntent,
            // updated on each pass.
            val pendingIntent =
                PendingIntent.getActivity(ctx, 0, intent, FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.widget, pendingIntent)

            // UPDATE
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * Set prayer times in the widget
     */
    private fun setPrayerTimes(views: RemoteViews, prayerTimes: PrayerTime) {
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        val pt = prayerTimes.formatPrayerTime(sp.timeFormat, Locale(Locale.getDefault().language))
        val ptName = ctx.resources.getStringArray(R.array.prayerNames)
        // On Fridays the name at index 2 is replaced by the Jumuah string.
        if (Date().isJumuah()) ptName[2] = ctx.getString(R.string.prayer_jumuah)

        // Each cell shows the name, then on the next line the time up to its first space, so "5:12
        // AM" is shown as "5:12". trimIndent strips the indentation and the blank first and last
        // lines.
        val prayerTimesWithName = Array(ptName.size) { index ->
            """
                ${ptName[index]}
                ${pt[index].substringBefore(" ")}
                """.trimIndent()
        }

        // Names map to view ids by position, so prayerNames must not be longer than prayerViewIds.
        prayerTimesWithName.forEachIndexed { i, text ->
            views.setTextViewText(prayerViewIds[i], text)
        }
    }

    /**
     * Display correct background for widget next prayer time
     */
    private fun setWidgetBackgrounds(views: RemoteViews, nextPrayer: Int) {
        // All cells are reset first, so the next-prayer colors set afterwards take effect.
        prayerViewIds.forEach { id ->
            views.setInt(id, "setBackgroundColor", ctx.resources.getColor(R.color.white))
            views.setInt(id, "setTextColor", ctx.resources.getColor(R.color.primary_text))
        }
        views.setInt(prayerViewIds[nextPrayer], "setBackgroundColor", ctx.resources.getColor(R.color.primary))
        views.setInt(prayerViewIds[nextPrayer], "setTextColor", ctx.resources.getColor(R.color.white))
    }

}
