package com.talsarex.myprayers.screens.widgets

import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.timeFormat
import com.talsarex.myprayers.extensions.isJumuah
import com.talsarex.myprayers.repository.MyPrayersRepository
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking

class PrayerCollectionWidgetService : RemoteViewsService() {
    /**
     * Empty until getData has read today's times, so getCount returns 0 before then.
     */
    private var mPrayerTimes: Array<String> = arrayOf()
    /**
     * Assigned in getData. Both getViewAt and getCount rely on onDataSetChanged having run first.
     */
    private lateinit var mPrayerNames: Array<String>

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return object : RemoteViewsFactory {

            override fun onCreate() {

            }

            override fun onDataSetChanged() {
                getData()
            }

            override fun onDestroy() {
            }

            override fun getCount(): Int {
                return mPrayerTimes.size
            }

            override fun getViewAt(position: Int): RemoteViews {
                // Construct a RemoteViews item based on the app widget item XML file, and set the prayer name and time based on the position
                return RemoteViews(packageName, R.layout.widget_list_item).apply {
                    // position is below mPrayerTimes.size, so mPrayerNames must be at least as
                    // long.
                    setTextViewText(R.id.prayer_name, mPrayerNames[position])
                    setTextViewText(R.id.prayer_time, mPrayerTimes[position])
                }
            }

            override fun getLoadingView(): RemoteViews {
                return RemoteViews(packageName, R.layout.widget_list_item)
            }

            override fun getViewTypeCount(): Int {
                return 1
            }

            override fun getItemId(i: Int): Long {
                // The row order is fixed, so positions serve as stable ids.
                return i.toLong()
            }

            override fun hasStableIds(): Boolean {
                return true
            }
        }
    }

    private fun getData() {

        mPrayerNames = resources.getStringArray(R.array.prayerNames)
        if (Date().isJumuah()) {
            mPrayerNames[2] = getString(R.string.prayer_jumuah)
        }

        // onDataSetChanged may block, so the query finishes (on the calling thread) before the
        // rows are counted. mPrayerTimes is left unchanged if the day is null.
        runBlocking {
            val repository = MyPrayersRepository(this@PrayerCollectionWidgetService)
            val day = repository.getPrayers(Date())
            day?.let {
                val prefs = PreferenceManager.getDefaultSharedPreferences(this@PrayerCollectionWidgetService)
                mPrayerTimes = it.formatPrayerTime(prefs.timeFormat, Locale(Locale.getDefault().language))
            }
        }
    }
}
