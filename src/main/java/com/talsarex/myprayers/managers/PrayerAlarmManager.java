/*
 * Schedules one exact wake-up broadcast for the next prayer time and reacts when that broadcast
 * arrives. scheduleAlarms asks the loader for today's times (request code 2) and tomorrow's times
 * (code 3). The code-3 callback picks the first time still ahead, or else tomorrow's first time,
 * and sets an alarm whose intent carries that prayer's index. onReceive first reschedules the
 * following alarm through a new instance, then uses the index and stored preferences to show
 * either a notification or the full-screen alarm activity. Snooze broadcasts carry their own flag
 * and only reopen the alarm screen.
 */
package com.talsarex.myprayers.managers;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.prayertimes.PrayerTimesListener;
import com.talsarex.myprayers.prayertimes.PrayerTimeLoader;
import com.talsarex.myprayers.utils.AppUtils;
import com.talsarex.myprayers.screens.SplashActivity;
import com.talsarex.myprayers.screens.alarm.AlarmActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The same class acts as scheduler, loader callback and the receiver the alarms target, so every
 * intent built here points back to this class.
 */
public class PrayerAlarmManager extends BroadcastReceiver implements PrayerTimesListener {
    private static final String TAG = PrayerAlarmManager.class.getSimpleName();

    private Context context;
    private SharedPreferences preferences;
    /**
     * Position in the day's list of the time findNextPrayer chose; it is written before
     * buildPendingIntent reads it, so the alarm extra names the prayer the alarm is for.
     */
    private int nextPrayerIndex;
    private ArrayList<Calendar> todayTimes, tomorrowTimes;

    @Override
    public void onTimesLoaded(ArrayList<String> prayerNames, ArrayList<Calendar> prayerTimeCals, int requestCode) {
        // Only request code 3 starts scheduling, so this relies on the today list (code 2) having
        // been stored first; any other code is ignored.
        switch (requestCode) {
            case 2:
                todayTimes = prayerTimeCals;
                break;
            case 3:
                tomorrowTimes = prayerTimeCals;
                scheduleNextAlarm();
                break;
        }
    }

    private void scheduleNextAlarm() {
        Calendar prayerCalendar = findNextPrayer(todayTimes);

        // Null means every time today has passed; tomorrow's first entry is used then, which
        // matches the index 0 that findNextPrayer set.
        if (prayerCalendar == null) {
            prayerCalendar = tomorrowTimes.get(0);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildPendingIntent(context);

        String alarmMessage = "createAlarm: Alarm -> " + prayerCalendar.getTime().toString();

        // Exact wake-up alarm: the variant allowed during idle from API 23, setExact from API 19,
        // and plain set on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prayerCalendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, prayerCalendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, prayerCalendar.getTimeInMillis(), pendingIntent);
        }
    }

    private PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, PrayerAlarmManager.class);
        intent.putExtra("next prayer", nextPrayerIndex);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent every time, so a
        // new schedule replaces the pending alarm and its prayer-index extra instead of adding a
        // second alarm.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Calendar findNextPrayer(ArrayList<Calendar> prayerTimeCals) {
        // Minutes to move the Friday time at index 2 earlier, stored as a string preference; a
        // value of 10 turns a 12:30 entry into 12:20. The Calendar inside the list is changed
        // itself.
        int jumuaTime = Integer.parseInt(preferences.getString(context.getString(R.string.pref_jumuah_time_key), context.getString(R.string.pref_forward_10_value)));
        if (AppUtils.isFriday())
            prayerTimeCals.get(2).add(Calendar.MINUTE, -jumuaTime);
        Calendar now = Calendar.getInstance();

        // Scanning in list order returns the earliest time after now; a time exactly equal to now
        // is not after it and is skipped.
        for (int i = 0; i < prayerTimeCals.size(); i++) {
            if (prayerTimeCals.get(i).after(now)) {
                nextPrayerIndex = i;
                return prayerTimeCals.get(i);
            }
        }

        // No remaining prayer today
        nextPrayerIndex = 0;
        return null;
    }

    public void scheduleAlarms(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        PrayerTimeLoader loader = new PrayerTimeLoader(context);
        // Today uses code 2 and tomorrow code 3, the codes onTimesLoaded switches on; context and
        // preferences are set first because the callback path reads both.
        loader.load(Calendar.getInstance(), 2, this);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        loader.load(tomorrow, 3, this);
    }

    public void scheduleSnoozeAlarm(Context context, int index) {
        Calendar snooze = Calendar.getInstance();
        // Fires ten minutes from now, so a snooze at 05:00 rings at 05:10.
        snooze.add(Calendar.MINUTE, 10);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PrayerAlarmManager.class);
        intent.putExtra("snooze alarm", true);
        intent.putExtra("next prayer", index);
        // Request code 2 keeps the snooze PendingIntent apart from the regular prayer alarm (code
        // 0), so setting one does not replace the other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, snooze.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, snooze.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, snooze.getTimeInMillis(), pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.initialize(context);
        // Snooze broadcasts only reopen the alarm screen and do not reschedule; the regular alarm
        // already rescheduled the next one when it fired.
        if (intent.getBooleanExtra("snooze alarm", false)) {
            showSnoozeAlarm(context, intent.getIntExtra("next prayer", 0));
            return;
        }

        // A fresh instance does the rescheduling, so its loader callbacks fill that object's
        // fields rather than this receiver's.
        new PrayerAlarmManager().scheduleAlarms(context);
        AppUtils.refresh(context);

        // Must be assigned before showNotification runs, because it reads the tone and vibration
        // settings from this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int index = intent.getIntExtra("next prayer", 0);

        boolean alarmForFajr = preferences.getBoolean(context.getString(R.string.pref_fajr_alarm_key), true);
        int notificationType = Integer.parseInt(preferences.getString(context.getString(R.string.pref_notification_type_key), context.getString(R.string.pref_notification_type_alarm_value)));
        String[] prayerNotificationKeys = context.getResources().getStringArray(R.array.prayer_notification_keys);
        String[] prayerNotificationDefaults = context.getResources().getStringArray(R.array.prayer_notification_defaults);
        // Both arrays are indexed by the prayer index from the alarm extra; the fallback is the
        // array's string parsed as a boolean.
        boolean isNotify = preferences.getBoolean(prayerNotificationKeys[index], Boolean.parseBoolean(prayerNotificationDefaults[index]));
        boolean isJumuaNotify = preferences.getBoolean(context.getString(R.string.pref_jumuah_notify_key), Boolean.parseBoolean(context.getString(R.string.pref_jumuah_notify_default)));

        // On Friday the index-2 alarm depends on the Jumuah switch; when that switch is off
        // nothing is shown.
        if (!isJumuaNotify && (index == 2 && AppUtils.isFriday()))
            return;

        if (isNotify) {
            // From API 29 the notification is always used; below it, notification type 1 always
            // opens the alarm screen, and otherwise only index 0 with the Fajr alarm option does.
            if (Build.VERSION.SDK_INT >= 29) {
                showNotification(context, index);
            } else if (notificationType == 1) {
                showAlarmScreen(context, index);
            } else {
                if (alarmForFajr && index == 0) {
                    showAlarmScreen(context, index);
                } else {
                    showNotification(context, index);
                }
            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void showNotification(Context context, int index) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //noinspection deprecation
        PowerManager.WakeLock sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MY PRAYERS");
        // The wake lock is held only while the notification is built and posted, and is released
        // at the end of this method.
        sCpuWakeLock.acquire();

        String title;
        String content;
        String[] prayerNames = context.getResources().getStringArray(R.array.prayerNames);
        String[] notificationPrayerNames = context.getResources().getStringArray(R.array.notificationPrayerNames);
        String[] ringtoneDefaults = context.getResources().getStringArray(R.array.notification_tone_keys);

        // Index 1 gets the sunrise wording, the Friday index-2 prayer gets the Jumuah wording, and
        // every other index takes its entries from the two name arrays.
        if (index == 1) {
            title = context.getString(R.string.sunrise_notification_title);
            content = context.getString(R.string.sunrise_notification_content, notificationPrayerNames[index]);
        } else if (index == 2 && AppUtils.isFriday()) {
            title = context.getString(R.string.notification_title, context.getString(R.string.prayer_jumuah));
            content = context.getString(R.string.notification_content, context.getString(R.string.notification_prayer_jumuah));
        } else {
            title = context.getString(R.string.notification_title, prayerNames[index]);
            content = context.getString(R.string.notification_content, notificationPrayerNames[index]);
        }

        String defaultTone = "android.resource://com.talsarex.myprayers/raw/mecca";
        // Jumuah has its own tone preference; other prayers read the key at their index, and both
        // fall back to the bundled raw resource.
        String toneName = AppUtils.isFriday() && index == 2
                ? preferences.getString(context.getString(R.string.pref_jumuah_tone_key), defaultTone)
                : preferences.getString(ringtoneDefaults[index], defaultTone);
        boolean vibrate = preferences.getBoolean(context.getString(R.string.pref_notification_vibrate_key), true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, SplashActivity.class);

        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        String channelId = "com.talsarex.myprayers.prayers_notification";

        // On API 26 and later the channel has no sound, so the tone comes from
        // NotificationSoundService started below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Prayers Notification", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);

        mBuilder.setLargeIcon(icon);
        mBuilder.setSmallIcon(R.drawable.ic_stat_notification);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.primary));
        mBuilder.setContentTitle(title);
        NotificationCompat.BigTextStyle notStyle = new NotificationCompat.BigTextStyle();
        notStyle.bigText(content);
        mBuilder.setStyle(notStyle);
        mBuilder.setContentText(content);
        mBuilder.setSound(Uri.parse(toneName));
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setCategory(NotificationCompat.CATEGORY_ALARM);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(true);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (vibrate) {
            mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        } else {
            mBuilder.setVibrate(new long[]{-1});
        }
        mBuilder.setContentIntent(intent);

        // The foreground service plays the tone by its URI string, and the delete intent sends the
        // stop action when the notification is dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent soundIntent = new Intent(context, NotificationSoundService.class);
            soundIntent.setAction("ACTION_START_PLAYBACK");
            soundIntent.putExtra("SOUND_URI", toneName);
            context.startForegroundService(soundIntent);

            Intent stopIntent = new Intent(context, NotificationSoundService.class);
            stopIntent.setAction("ACTION_STOP_PLAYBACK");
            PendingIntent dismissIntent = PendingIntent.getService(context, 0, stopIntent, 0);
            mBuilder.setDeleteIntent(dismissIntent);
        }

        // Fixed id 1, so each prayer notification replaces the previous one.
        mNotificationManager.notify(1, mBuilder.build());

        sCpuWakeLock.release();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void showAlarmScreen(Context context, int index) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //noinspection deprecation
        PowerManager.WakeLock sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MY PRAYERS");
        sCpuWakeLock.acquire();

        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("next prayer", index);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses an
        // AlarmActivity already in the task and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        context.startActivity(intent);

        sCpuWakeLock.release();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void showSnoozeAlarm(Context context, int index) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //noinspection deprecation
        PowerManager.WakeLock sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MY PRAYERS");
        sCpuWakeLock.acquire();

        Intent intent = new Intent(context, AlarmActivity.class);
        // The snoozed alarm screen shows the prayer that was snoozed.
        intent.putExtra("next prayer", index);
        // No CLEAR_TOP flag here, unlike the regular alarm screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        context.startActivity(intent);

        sCpuWakeLock.release();
    }
}
