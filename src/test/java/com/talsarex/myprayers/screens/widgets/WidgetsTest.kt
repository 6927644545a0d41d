/*
 * Robolectric tests of the three home-screen widgets, each created through a shadow widget host.
 * The expected times come from the same repository the app uses, so the checks hold on whatever
 * day the test runs. Widget views update asynchronously, so every check polls with waitFor. A city
 * is stored before a widget is created or refreshed, and Broadcast.updateWidgetBroadcast is what
 * makes a live widget pick up a city change.
 */
package com.talsarex.myprayers.screens.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.Robo
import com.talsarex.myprayers.Robo.app
import com.talsarex.myprayers.Robo.waitFor
import com.talsarex.myprayers.managers.Broadcast
import com.talsarex.myprayers.repository.MyPrayersRepository
import dev.ralnovan.muslimdata.models.TimeFormat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * createWidgets returns new widget ids, and getViewFor returns the view the host rendered for
     * an id.
     */
    private val host = shadowOf(AppWidgetManager.getInstance(app))

    /** Today's times of the stored city, in 24-hour form, as the app computes them. */
    private fun today() = runBlocking { MyPrayersRepository(app).getPrayers(Date())!! }

    private fun text(widgetId: Int, id: Int) = host.getViewFor(widgetId).requireViewById<TextView>(id).text.toString()

    @Test
    fun prayersWidgetShowsTheTimesAndMarksTheNextAndFollowsTheCity() {
        Robo.storeCity(Robo.LONDON)
        // With timeFormat set to true, the widget is expected to show 24-hour times.
        Robo.prefs.edit().putBoolean("timeFormat", true).commit()
        val id = host.createWidgets(PrayerWidgetProvider::class.java, R.layout.widget_prayers, 1)[0]
        // formatPrayerTime yields six entries; index 0 is Fajr and index 5 is Isha.
        val london = today().formatPrayerTime(TimeFormat.TIME_24, Locale.ENGLISH)
        waitFor("times") { text(id, R.id.widget_prayers_fajr) == "Fajr\n${london[0]}" }
        assertEquals("Isha\n${london[5]}", text(id, R.id.widget_prayers_isha))
        val cells = listOf(R.id.widget_prayers_fajr, R.id.widget_prayers_dhuhr, R.id.widget_prayers_asr,
            R.id.widget_prayers_maghrib, R.id.widget_prayers_isha)
        val primary = app.getColor(R.color.primary)
        // Exactly one of the five prayer cells carries the primary colour as its background, and
        // that cell is the marker for the next prayer.
        assertEquals(1, cells.count { (host.getViewFor(id).requireViewById<TextView>(it).background as ColorDrawable).color == primary })

        Robo.storeCity()
        Broadcast.updateWidgetBroadcast(app)
        val erbil = today().formatPrayerTime(TimeFormat.TIME_24, Locale.ENGLISH)
        waitFor("new city") { text(id, R.id.widget_prayers_fajr) == "Fajr\n${erbil[0]}" }
    }

    @Test
    fun nextPrayerWidgetShowsTheNextPrayerInTheChosenFormat() {
        Robo.storeCity()
        val id = host.createWidgets(NextPrayerWidgetProvider::class.java, R.layout.widget_next_prayer, 1)[0]
        val day = today()
        // nextPrayerTimeIndex returns -1 after Isha; that case is mapped to 0 because the next
        // prayer is then Fajr.
        val next = day.nextPrayerTimeIndex().let { if (it == -1) 0 else it }
        // Keeps only the text before the first space, so any suffix after the clock time is left
        // out of the comparison.
        val time = day.formatPrayerTime(TimeFormat.TIME_12, Locale.ENGLISH)[next].substringBefore(" ")
        waitFor("next prayer") { text(id, R.id.widget_next_prayer).endsWith("\n$time") }
    }

    @Test
    fun listWidgetShowsTheCityAndEachPrayerAndNothingWithoutACity() {
        val empty = host.createWidgets(PrayerCollectionWidgetProvider::class.java, R.layout.widget_prayers_collection, 1)[0]
        // Before a city is stored, the list widget's location name is empty.
        assertEquals("", text(empty, R.id.widget_location_name))

        Robo.storeCity()
        Broadcast.updateWidgetBroadcast(app)
        waitFor("city") { text(empty, R.id.widget_location_name) == "Erbil" }
        val factory = Robolectric.setupService(PrayerCollectionWidgetService::class.java)
            .onGetViewFactory(Intent())
        // the host counts the rows as soon as onDataSetChanged returns
        factory.onDataSetChanged()
        assertEquals(6, factory.count)
        // Row 3 is applied into a FrameLayout parent and must show Asr with the fourth entry of
        // the 12-hour times.
        val row = factory.getViewAt(3).apply(app, FrameLayout(app))
        assertEquals("Asr", row.requireViewById<TextView>(R.id.prayer_name).text)
        assertEquals(today().formatPrayerTime(TimeFormat.TIME_12, Locale.ENGLISH)[3],
            row.requireViewById<TextView>(R.id.prayer_time).text)
    }
}
