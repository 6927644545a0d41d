/*
 * A widget provider for the full prayer list widget. For each instance it builds the layout with
 * two tap targets: the widget body opens SplashActivity and the location icon opens
 * LocationDetectorActivity. It draws that icon with a ripple background, shows the saved city, and
 * points the list at PrayerWidgetCollectionService for its rows. On the app's data-updated
 * broadcast or a system date or time change, it marks the list data stale for all instances, then
 * rebuilds them through onUpdate.
 */
package com.talsarex.myprayers.views.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.activities.LocationDetectorActivity;
import com.talsarex.myprayers.activities.SplashActivity;
import com.talsarex.myprayers.utils.Utils;

public class PrayerCollectionWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Applied before any string resource is read, so the labels use the app language.
        Utils.setLanguage(context);
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_prayers_collection);

            //Action when the widget clicked, launch SplashActivity
            Intent intent = new Intent(context, SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            views.setOnClickPendingIntent(R.id.widget_collection, pendingIntent);

            //Action when the location icon clicked, launch LocationDetectorActivity
            Intent intent1 = new Intent(context, LocationDetectorActivity.class);
            // Both PendingIntents use request code 0, but they target different activities, so the
            // system keeps them apart instead of reusing the first.
            pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);
            views.setOnClickPendingIntent(R.id.widget_location_icon, pendingIntent);

            // Add ripple effect when tapping the location icon
            TypedValue outValue = new TypedValue();
            // With resolveRefs true, resourceId holds the drawable behind the theme attribute. It
            // is applied below as the icon's background through the reflective setInt call of
            // RemoteViews.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                views.setImageViewResource(R.id.widget_location_icon, R.drawable.ic_place_white_24dp);
            } else {
                // On older platforms the drawable is loaded through AppCompat and drawn into a
                // bitmap at its intrinsic size, so the widget host gets pixels instead of a
                // resource id.
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_place_white_24dp);
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                views.setImageViewBitmap(R.id.widget_location_icon, bitmap);
            }
            views.setInt(R.id.widget_location_icon, "setBackgroundResource", outValue.resourceId);

            // The city is read fresh on each update, so a refresh after a location change shows
            // the new name.
            views.setTextViewText(R.id.widget_location_name, getCity(context));

            setRemoteAdapter(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private String getCity(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the default city string when no city is stored.
        return prefs.getString(context.getString(R.string.pref_location_city_key),
                context.getString(R.string.pref_location_city_default));
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        super.onReceive(context, intent);
        Utils.setLanguage(context);
        if ("com.talsarex.myprayers.ACTION_DATA_UPDATED".equals(intent.getAction()) ||
                intent.getAction().equals(Intent.ACTION_DATE_CHANGED) ||
                intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, getClass());

            // Notifying first makes the list service's onDataSetChanged reload the times; onUpdate
            // then refreshes the city, icon and tap targets of the same instances.
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widget_prayer_list);
            onUpdate(context, mgr, mgr.getAppWidgetIds(cn));
        }

    }

    private void setRemoteAdapter(Context context, @NonNull final RemoteViews views) {
        // The list's rows come from this service rather than being set here; the service intent
        // carries no extras, so every instance gets the same rows.
        views.setRemoteAdapter(R.id.widget_prayer_list,
                new Intent(context, PrayerWidgetCollectionService.class));
    }
}
