/*
 * Responds to widget updates, option changes, date and time changes, and the app's own
 * data-updated broadcast. In each of these cases it starts PrayerWidgetIntentService, which
 * recomputes and redraws every widget. Only the option-change path skips Utils.setLanguage before
 * starting the service.
 */
package com.talsarex.myprayers.views.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talsarex.myprayers.utils.Utils;

public class PrayerWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Utils.setLanguage(context);
        context.startService(new Intent(context, PrayerWidgetIntentService.class));
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        context.startService(new Intent(context, PrayerWidgetIntentService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts to callbacks such as onUpdate. The
        // check below then handles the custom and clock broadcasts.
        super.onReceive(context, intent);
        Utils.setLanguage(context);
        if ("com.talsarex.myprayers.ACTION_DATA_UPDATED".equals(intent.getAction()) ||
                intent.getAction().equals(Intent.ACTION_DATE_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_CHANGED) ){
            context.startService(new Intent(context, PrayerWidgetIntentService.class));
        }
    }
}
