/*
 * A widget provider that hands every refresh of the next-prayer widget to
 * NextPrayerWidgetIntentService. Regular updates, option changes, the app's data-updated broadcast
 * and system date or time changes all start that service, which rebuilds every instance itself.
 */
package com.talsarex.myprayers.views.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talsarex.myprayers.utils.Utils;

public class NextPrayerWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The app language is applied before the service starts, so any strings resolved
        // afterwards use it.
        Utils.setLanguage(context);
        context.startService(new Intent(context, NextPrayerWidgetIntentService.class));
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Bundle newOptions) {
        context.startService(new Intent(context, NextPrayerWidgetIntentService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes the standard widget broadcasts to onUpdate and the other callbacks
        // before the custom actions are checked.
        super.onReceive(context, intent);
        Utils.setLanguage(context);
        if ("com.talsarex.myprayers.ACTION_DATA_UPDATED".equals(intent.getAction()) ||
                intent.getAction().equals(Intent.ACTION_DATE_CHANGED) ||
                intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
            context.startService(new Intent(context, NextPrayerWidgetIntentService.class));
        }
    }
}
