/*
 * Keeps the prayer home-screen widgets current with today's prayer times and a highlight on the
 * next prayer. Each request runs in the background: it asks PrayerTimes for today's times, and the
 * onFinished callback reformats them and redraws every placed widget. During a redraw,
 * setCurrentPrayerViewId stores the view to highlight in the prayerId field, and
 * setWidgetBackgrounds later reads it. So within updateWidgets the first call has to come before
 * the second. Tapping any widget opens SplashActivity.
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

public class PrayerWidgetIntentService extends IntentService implements PrayerListener {

    public PrayerWidgetIntentService() {
        super(PrayerWidgetIntentService.class.getSimpleName());
    }

    /**
     * Passes callback id 0 and this service as the listener, so the results come back through
     * onFinished.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        PrayerTimes prayerTimes = new PrayerTimes(this);
        prayerTimes.getPrayerTimes(Calendar.getInstance(), 0,this);
    }

    /**
     * Ignores the incoming strings and the callbackId. It rebuilds the display strings from the
     * calendars with Utils.changeTimeSuffix, so the widget text always follows that helper's
     * formatting.
     */
    @Override
    public void onFinished(ArrayList<String> prayerTimes, ArrayList<Calendar> prayerTimesCalendar, int callbackId) {
        prayerTimes = Utils.changeTimeSuffix(this, prayerTimesCalendar);
        updateWidgets(prayerTimes, prayerTimesCalendar);
    }

    /**
     * Draws every widget of PrayerWidgetProvider from scratch with a fresh RemoteViews. When no
     * widgets are placed, the loop does nothing.
     */
    private void updateWidgets(ArrayList<String> prayerTimes, ArrayList<Calendar> prayerTimesCalendar){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, PrayerWidgetProvider.class));
        for (int appWidgetId : appWidgetIds) {
            int layOutId = R.layout.widget_prayers;
            RemoteViews remoteViews = new RemoteViews(getPackageName(), layOutId);
            // Must run before setWidgetBackgrounds, which reads the prayerId field that this call
            // sets.
            setCurrentPrayerViewId(prayerTimesCalendar);
            setPrayerTimes(remoteViews, prayerTimes);
            setWidgetBackgrounds(remoteViews);
            Intent launchIntent = new Intent(this, SplashActivity.class);
            // Uses request code 0 and no flags, so all widgets share one equivalent PendingIntent
            // that opens SplashActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Pairs each name in R.array.prayerNames with the time at the same index. prayerTimes needs at
     * least as many entries as that array, and the array needs at least six. The label shows the
     * name, then an empty line, then the time.
     */
    private void setPrayerTimes(RemoteViews remoteViews, ArrayList<String> prayerTimes){
        String[] prayerNamesList = getResources().getStringArray(R.array.prayerNames);
        String[] prayerTimesList = new String[prayerNamesList.length];

        for(int i = 0; i< prayerNamesList.length; i++){
            prayerTimesList[i] = prayerNamesList[i] + "\n\n" + prayerTimes.get(i);
        }
        // Entry 1 is built but never shown, because the layout has only these five slots.
        remoteViews.setTextViewText(R.id.widget_prayers_fajr, prayerTimesList[0]);
        remoteViews.setTextViewText(R.id.widget_prayers_dhuhr, prayerTimesList[2]);
        remoteViews.setTextViewText(R.id.widget_prayers_asr, prayerTimesList[3]);
        remoteViews.setTextViewText(R.id.widget_prayers_maghrib, prayerTimesList[4]);
        remoteViews.setTextViewText(R.id.widget_prayers_isha, prayerTimesList[5]);
    }

    /**
     * Every call first paints all five slots in the plain white style. After that, at most one
     * slot gets the primary colour, so only the next prayer stands out.
     */
    private void setWidgetBackgrounds(RemoteViews remoteViews){
        remoteViews.setInt(R.id.widget_prayers_fajr, "setBackgroundColor",
                getResources().getColor(R.color.white));
        remoteViews.setInt(R.id.widget_prayers_fajr, "setTextColor",
                getResources().getColor(R.color.primary_text));

        remoteViews.setInt(R.id.widget_prayers_dhuhr, "setBackgroundColor",
                getResources().getColor(R.color.white));
        remoteViews.setInt(R.id.widget_prayers_dhuhr, "setTextColor",
                getResources().getColor(R.color.primary_text));

        remoteViews.setInt(R.id.widget_prayers_asr, "setBackgroundColor",
                getResources().getColor(R.color.white));
        remoteViews.setInt(R.id.widget_prayers_asr, "setTextColor",
                getResources().getColor(R.color.primary_text));

        remoteViews.setInt(R.id.widget_prayers_maghrib, "setBackgroundColor",
                getResources().getColor(R.color.white));
        remoteViews.setInt(R.id.widget_prayers_maghrib, "setTextColor",
                getResources().getColor(R.color.primary_text));

        remoteViews.setInt(R.id.widget_prayers_isha, "setBackgroundColor",
                getResources().getColor(R.color.white));
        remoteViews.setInt(R.id.widget_prayers_isha, "setTextColor",
                getResources().getColor(R.color.primary_text));

        // A value of -1 means no slot maps to the next prayer, and every slot stays plain.
        if(prayerId != -1){
            remoteViews.setInt(prayerId, "setBackgroundColor",
                    getResources().getColor(R.color.primary));
            remoteViews.setInt(prayerId, "setTextColor",
                    getResources().getColor(R.color.white));
        }
    }

    /**
     * Shared between setCurrentPrayerViewId and setWidgetBackgrounds. It holds a view id, or -1
     * when no slot should be highlighted.
     */
    int prayerId;
    /**
     * Maps the index of the next prayer to its widget slot. For example, index 3 selects the Asr
     * view. Any index above 5 gives -1.
     */
    private void setCurrentPrayerViewId(ArrayList<Calendar> prayerList){
        int prayerIndex = getNextPrayer(prayerList);
        switch (prayerIndex){
            case 0:
                prayerId = R.id.widget_prayers_fajr;
                break;
            // Index 1 has no view of its own on the widget, so Dhuhr is highlighted
            case 1:
            case 2:
                prayerId = R.id.widget_prayers_dhuhr;
                break;
            case 3:
                prayerId = R.id.widget_prayers_asr;
                break;
            case 4:
                prayerId = R.id.widget_prayers_maghrib;
                break;
            case 5:
                prayerId = R.id.widget_prayers_isha;
                break;
             default:
                prayerId = -1;
        }
    }

    /**
     * Returns the first index whose time is strictly later than now. For example, if entries 0 to
     * 2 have already passed and entry 3 has not, it returns 3. An empty list also returns 0, which
     * highlights Fajr.
     */
    private int getNextPrayer(ArrayList<Calendar> prayerList){
        int i;
        Calendar now = Calendar.getInstance();
        for(i=0; i<prayerList.size(); i++){
            if(prayerList.get(i).after(now)){
                return i;
            }
        }
        // All of today's prayers have passed, so the next one is the first
        return 0;
    }

}
