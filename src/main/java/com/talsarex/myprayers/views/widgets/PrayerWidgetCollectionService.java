/*
 * Supplies the rows of the prayer list widget. The returned factory loads the prayer names and
 * formatted times into the service's fields whenever the host reports changed data. It then builds
 * one row per time, pairing the name and the time at the same position.
 */
package com.talsarex.myprayers.views.widgets;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.models.PrayerTimes;
import com.talsarex.myprayers.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class PrayerWidgetCollectionService extends RemoteViewsService {
    private String[] mPrayerNames;
    /**
     * Stays null until the first data load, which getCount treats as an empty list.
     */
    ArrayList<String> mPrayerTimes;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new RemoteViewsFactory() {

            @Override
            public void onCreate() {
                // Nothing to do
            }

            @Override
            public void onDataSetChanged() {
                // Runs when the host reports changed data, such as after
                // notifyAppWidgetViewDataChanged, so the times follow the current date.
                getPrayerTimes();
            }

            @Override
            public void onDestroy() {
                // Nothing to do
            }

            @Override
            public int getCount() {
                return mPrayerTimes == null ? 0 : mPrayerTimes.size();
            }

            @Override
            public RemoteViews getViewAt(int position) {
                RemoteViews views = new RemoteViews(getPackageName(),
                        R.layout.widget_list_item);

                views.setTextViewText(R.id.tv_prayer_names, mPrayerNames[position]);
                // Positions come from getCount, which counts times; the name array is read at the
                // same index.
                views.setTextViewText(R.id.tv_prayer_times, mPrayerTimes.get(position));
                return views;
            }

            @Override
            public RemoteViews getLoadingView() {
                // The loading placeholder is the row layout with no text set.
                return new RemoteViews(getPackageName(), R.layout.widget_list_item);
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id; it stays stable because each reload keeps the
                // same order.
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }
        };
    }

    private void getPrayerTimes() {
        mPrayerNames = getResources().getStringArray(R.array.prayerNames);
        PrayerTimes prayers = new PrayerTimes(this);
        // Uses the getPrayerTimes overload that returns today's Calendar values directly, then
        // formats them with changeTimeSuffix.
        mPrayerTimes = Utils.changeTimeSuffix(this, prayers.getPrayerTimes(Calendar.getInstance()));
    }
}
