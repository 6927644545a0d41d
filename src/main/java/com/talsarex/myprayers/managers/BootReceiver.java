package com.talsarex.myprayers.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talsarex.myprayers.R;

/**
 * Catches the ACTION_BOOT_COMPLETED action.
 * This action is called when the user reboots the device.
 * The user will not need to manually open the app.
 * Instead the Application will set the alarm when the user reboots or
 * the device is turned on.
 */

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Restore alarm settings or any other work that needs to be done on reboot.
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Every azkar flag defaults to true, so all four reminders are rescheduled even if the
        // user never opened the settings.
        boolean isWake = mPreferences.getBoolean(context.getString(R.string.pref_waking_notify_key), true);
        boolean isMorning = mPreferences.getBoolean(context.getString(R.string.pref_morning_notify_key), true);
        boolean isEvening = mPreferences.getBoolean(context.getString(R.string.pref_evening_notify_key), true);
        boolean isSleep = mPreferences.getBoolean(context.getString(R.string.pref_sleep_notify_key), true);

        String bootCompleted = "android.intent.action.BOOT_COMPLETED";
        String lockBootCompleted = "android.intent.action.LOCKED_BOOT_COMPLETED";
        String timeSet = "android.intent.action.TIME_SET";
        String dateChanged = "android.intent.action.DATE_CHANGED";
        String zoneChanged = "android.intent.action.TIMEZONE_CHANGED";
        // Alarms do not survive a reboot, and clock, date or time-zone changes shift wall-clock
        // times computed earlier, so each of these actions reschedules everything.
        if(intent.getAction().equals(bootCompleted) || intent.getAction().equals(lockBootCompleted)
                || intent.getAction().equals(timeSet) || intent.getAction().equals(dateChanged)
                || intent.getAction().equals(zoneChanged)){
            PrayerAlarmManager prayerAlarmManager = new PrayerAlarmManager();
            prayerAlarmManager.setAlarm(context);
            ForwardAlarmManager forwardAlarmManager = new ForwardAlarmManager();
            forwardAlarmManager.setAlarm(context);
            SilentAlarmManager silentAlarmManager = new SilentAlarmManager();
            silentAlarmManager.setSilentAlarm(context);
            // Only the enabled azkar reminders are re-set: 300 wake, 301 morning, 302 evening, 303
            // sleep, matching the four flags above.
            if(isWake){ AzkarAlarmManager.setAzkarAlarm(context, 300); }
            if(isMorning){ AzkarAlarmManager.setAzkarAlarm(context, 301); }
            if(isEvening){ AzkarAlarmManager.setAzkarAlarm(context, 302); }
            if(isSleep){ AzkarAlarmManager.setAzkarAlarm(context, 303); }
        }
    }
}
