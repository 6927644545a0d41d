/*
 * A background service that refreshes every instance of the next-prayer home screen widget. Each
 * intent asks PrayerTimes for today's times, with this service as listener. The onFinished
 * callback formats the Calendar times, picks the first one still ahead of now, and writes that
 * prayer's name and time into each widget, with a tap opening SplashActivity.
 */
package com.talsarex.myprayers.views.widgets;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.activities.SplashActivity;
import com.talsarex.myprayers.models.PrayerListener;
import com.talsarex.myprayers.models.PrayerTimes;
import com.talsarex.myprayers.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class NextPrayerWidgetIntentService extends IntentService implements PrayerListener {

    public NextPrayerWidgetIntentService() {
        super("NextPrayerWidgetIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PrayerTimes prayers = new PrayerTimes(this);
        // The callback id is 0, and onFinished does not check it.
        prayers.getPrayerTimes(Calendar.getInstance(), 0, this);
    }

    @Override
    public void onFinished(ArrayList<String> prayerList, ArrayList<Calendar> prayerListCal, int callbackId) {
        // Labels are rebuilt from the Calendar values, so the shown text and the next-prayer index
        // both come from the same list.
        updateWidgets(Utils.changeTimeSuffix(this, prayerListCal), prayerListCal);
    }

    private void updateWidgets(ArrayList<String> prayerList, ArrayList<Calendar> prayerListCal) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisWidget = new ComponentName(this, NextPrayerWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : appWidgetIds) {
            int layoutId = R.layout.widget_next_prayer;
            RemoteViews views = new RemoteViews(getPackageName(), layoutId);

            setPrayerTimes(views, prayerList, getNextPrayer(prayerListCal));

            //Action when the widget clicked, launch SplashActivity
            Intent launchIntent = new Intent(this, SplashActivity.class);
            // Request code 0 with no flags gives every widget an equal PendingIntent for the same
            // activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
            views.setOnClickPendingIntent(R.id.widget, pendingIntent);
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Joins each prayer name with its formatted time, separated by a blank line, and shows only
     * the entry at nextPrayer. Names and times are paired by index, so the name array and the time
     * list must share one order.
     */
    private void setPrayerTimes(RemoteViews views, ArrayList<String> mPrayerTimes, int nextPrayer) {
        String[] mPrayerNames = getResources().getStringArray(R.array.prayerNames);
        String[] mPrayerText = new String[mPrayerNames.length];
        for (int i = 0; i < mPrayerNames.length; i++)
            mPrayerText[i] = mPrayerNames[i] + "\n\n" + mPrayerTimes.get(i);
        views.setTextViewText(R.id.widget_next_prayer, mPrayerText[nextPrayer]);
    }

    /**
     * Returns the index of the first time strictly after now. For example, at 13:00 with times
     * 05:00, 12:30 and 15:45 it returns 2. When every time has passed it returns 0, so the first
     * entry is shown.
     */
    private int getNextPrayer(ArrayList<Calendar> prayers) {
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < prayers.size(); i++) {
            if (prayers.get(i).after(now)) {
                return i;
            }
        }
        return 0;
    }
}
