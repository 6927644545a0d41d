/*
 * Schedules and shows the advance notice that comes a set number of minutes before a prayer. start
 * loads today's and tomorrow's prayer times through PrayerTimeLoader. When tomorrow's arrive,
 * scheduleNextAlarm picks the first enabled prayer whose shifted time is still ahead and sets one
 * exact wake-up alarm back to this receiver, carrying the prayer index. onReceive shows the notice
 * if that prayer's switch is on, then calls start on a fresh instance, so each alarm schedules the
 * next. Every alarm uses the same PendingIntent identity, so setting a new one replaces the
 * pending one.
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
import com.talsarex.myprayers.prayertimes.PrayerTimeLoader;
import com.talsarex.myprayers.prayertimes.PrayerTimesListener;
import com.talsarex.myprayers.utils.AppUtils;
import com.talsarex.myprayers.screens.SplashActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class ForwardAlarmManager extends BroadcastReceiver implements PrayerTimesListener {
    private static final String logTag = ForwardAlarmManager.class.getSimpleName();
    /**
     * Filled by load mode 2. findNextPrayerTime shifts its Calendar entries in place.
     */
    private ArrayList<Calendar> todayTimes;
    private ArrayList<Calendar> tomorrowTimes;
    private SharedPreferences sharedPreferences;
    /**
     * Set only by start, yet scheduleNextAlarm and findNextPrayerTime both read it, so they must
     * run after start.
     */
    private Context context;
    /**
     * Written by findNextPrayerTime as a side effect and read by createAlarmIntent, so the search
     * must come before the intent is built.
     */
    private int nextPrayerIndex;

    public ForwardAlarmManager() {
    }

    /**
     * Uses tomorrow's list when nothing enabled is still ahead today. If neither day has one, no
     * alarm is set and the chain stops until start runs again.
     */
    private void scheduleNextAlarm() {
        Calendar alarmTime = findNextPrayerTime(todayTimes);

        if (alarmTime == null) {
            alarmTime = findNextPrayerTime(tomorrowTimes);
            if (alarmTime == null) {
                return;
            }
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createAlarmIntent(context);

        // setExactAndAllowWhileIdle still fires during Doze on M and later. From KitKat on, set is
        // inexact, so setExact keeps the time precise there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * The fixed request code 1 and receiver class make every alarm intent match, including the one
     * cancelAlarm builds. Extras do not count toward matching, and FLAG_UPDATE_CURRENT puts the
     * new prayer index into the existing intent.
     */
    private PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, ForwardAlarmManager.class);
        intent.putExtra("next prayer", nextPrayerIndex);
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * For each of the first six prayers by position, reads the advance in minutes and the
     * notification switch. It returns the first time in list order that is after now once shifted
     * back, but only for a prayer with a positive advance and its switch on. For example, 13:00
     * with 15 minutes becomes 12:45: at 12:50 it is skipped, and at 12:30 it is chosen.
     */
    private Calendar findNextPrayerTime(ArrayList<Calendar> prayerTimes) {
        String[] prayerNotificationKeys = context.getResources().getStringArray(R.array.prayer_notification_keys);
        String[] prayerNotificationDefaults = context.getResources().getStringArray(R.array.prayer_notification_defaults);
        String[] prayerForwardKeys = context.getResources().getStringArray(R.array.forward_notification_keys);
        // Positions 0 to 5 are matched to entries of prayerTimes by index.
        boolean[] prayerEnabled = new boolean[6];
        int[] prayerDurations = new int[6];

        for (int i = 0; i < 6; i++) {
            // The advance is stored as a string. A missing key gives 0, which leaves that prayer
            // without a notice.
            prayerDurations[i] = Integer.parseInt(sharedPreferences.getString(prayerForwardKeys[i], "0"));
            prayerEnabled[i] = sharedPreferences.getBoolean(prayerNotificationKeys[i],
                    Boolean.parseBoolean(prayerNotificationDefaults[i]));
        }

        Calendar now = Calendar.getInstance();
        for (int i = 0; i < prayerTimes.size(); i++) {
            // Shift the prayer time back by the configured number of minutes
            prayerTimes.get(i).add(Calendar.MINUTE, -prayerDurations[i]);
            // Because the shift changes the Calendar inside the list, calling this again on the
            // same list would shift it a second time.
            if (!prayerTimes.get(i).after(now)) {
                continue;
            }

            // Passed prayers are skipped before this check, so an enabled prayer with no advance
            // never blocks a later prayer.
            if (prayerDurations[i] > 0 && prayerEnabled[i]) {
                nextPrayerIndex = i;
                return prayerTimes.get(i);
            }
        }

        return null;
    }

    /**
     * Wakes the screen and posts the notice for prayerIndex under fixed id 2, so a newer notice
     * replaces an older one. Title and text come from the prayer name, and the tone comes from
     * that prayer's sound setting.
     */
    private void showPrayerNotification(Context context, int prayerIndex) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        @SuppressLint("InvalidWakeLockTag")
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MY PRAYERS");
        // Acquired with no timeout and released at the end of this method, so it only covers
        // building and posting the notice.
        wakeLock.acquire();

        String[] prayerNames = context.getResources().getStringArray(R.array.prayerNames);
        String[] prayerSoundKeys = context.getResources().getStringArray(R.array.forward_notification_tone_keys);
        String[] prayerForwardKeys = context.getResources().getStringArray(R.array.forward_notification_keys);
        int duration = Integer.parseInt(sharedPreferences.getString(prayerForwardKeys[prayerIndex], "0"));
        // Index 1 gets the sunrise wording, and every other index uses the general strings.
        String contentTitle = prayerIndex == 1 ?
                context.getString(R.string.sunrise_forward_notification_title, prayerNames[prayerIndex]) :
                context.getString(R.string.forward_notification_title, prayerNames[prayerIndex]);
        // The text starts with the minute count, for example 15 followed by the localized content
        // string.
        String contentText = duration + " " + (prayerIndex == 1 ?
                context.getString(R.string.sunrise_forward_notification_content, prayerNames[prayerIndex]) :
                context.getString(R.string.forward_notification_content, prayerNames[prayerIndex]));

        String soundUri = sharedPreferences.getString(prayerSoundKeys[prayerIndex],
                "android.resource://com.talsarex.myprayers/raw/mecca_short");
        boolean vibrate = sharedPreferences.getBoolean(context.getString(R.string.pref_notification_vibrate_key), true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationId = 2;

        // The id of the channel.
        String id = "com.talsarex.myprayers.forward_prayer_notification";

        // Create a notification channel for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "Forward Prayer Notifications";
            NotificationChannel notificationChannel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_HIGH);

            // The channel is muted because on O and later the tone is played by
            // NotificationSoundService. builder.setSound below only takes effect on versions
            // without channels.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent resultIntent = new Intent(context, SplashActivity.class);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setLargeIcon(icon);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        builder.setColor(ContextCompat.getColor(context, R.color.primary));
        builder.setContentTitle(contentTitle);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(contentText);
        builder.setStyle(bigTextStyle);
        builder.setContentText(contentText);
        builder.setSound(Uri.parse(soundUri));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCategory("alarm");

        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (vibrate) {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        } else {
            builder.setVibrate(new long[] { -1L });
        }

        builder.setContentIntent(contentIntent);

        // On Android O and later the sound is played by a foreground service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent mediaPlayIntent = new Intent(context, NotificationSoundService.class);
            mediaPlayIntent.setAction("ACTION_START_PLAYBACK");
            mediaPlayIntent.putExtra("SOUND_URI", soundUri);

            // startForegroundService requires the service to call startForeground soon after, and
            // NotificationSoundService does so in onStartCommand.
            context.startForegroundService(mediaPlayIntent);

            Intent stopIntent = new Intent(context, NotificationSoundService.class);
            stopIntent.setAction("ACTION_STOP_PLAYBACK");

            // Dismissing the notification sends ACTION_STOP_PLAYBACK to the same service, which
            // cuts the tone short.
            PendingIntent piStop = PendingIntent.getService(context, 0, stopIntent, 0);
            builder.setDeleteIntent(piStop);
        }

        notificationManager.notify(notificationId, builder.build());

        wakeLock.release();
    }

    /**
     * Builds a matching PendingIntent, so the one pending alarm is cancelled whatever prayer index
     * it carries.
     */
    public void cancelAlarm(Context context) {
        PendingIntent sender = createAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Mode 2 only stores today's list, while mode 3 stores tomorrow's and schedules. Today's
     * result must therefore arrive first, or scheduleNextAlarm works on a null todayTimes.
     */
    @Override
    public void onPrayerTimesLoaded(ArrayList<String> prayerNames, ArrayList<Calendar> prayerTimes, int loadMode) {
        switch (loadMode) {
            case 2:
                this.todayTimes = prayerTimes;
                break;
            case 3:
                this.tomorrowTimes = prayerTimes;
                scheduleNextAlarm();
                break;
        }
    }

    /**
     * Stores the context and preferences the scheduling path reads, then asks for today's times
     * (mode 2) and tomorrow's (mode 3) with this object as the listener.
     */
    public void start(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        PrayerTimeLoader prayerTimeLoader = new PrayerTimeLoader(context);
        prayerTimeLoader
                .loadPrayerTimes(Calendar.getInstance(),
                        2,
                        this);

        Calendar tomorrow = Calendar.getInstance();
        // Same time of day, one calendar date later.
        tomorrow.add(Calendar.DATE, 1);

        prayerTimeLoader
                .loadPrayerTimes(tomorrow,
                        3,
                        this);
    }

    /**
     * Runs when an alarm fires. It reads the prayer index from the extra (0 if absent) and shows
     * the notice only when that prayer's switch is on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.initialize(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int prayerIndex = intent.getIntExtra("next prayer", 0);
        String[] prayerNotificationKeys = context.getResources().getStringArray(R.array.prayer_notification_keys);
        String[] prayerNotificationDefaults = context.getResources().getStringArray(R.array.prayer_notification_defaults);

        boolean notifyPrayer = sharedPreferences.getBoolean(prayerNotificationKeys[prayerIndex],
                Boolean.parseBoolean(prayerNotificationDefaults[prayerIndex]));

        // Index 2 gets no notice on days AppUtils.isFriday reports as Friday.
        if (AppUtils.isFriday() && prayerIndex == 2) {
            notifyPrayer = false;
        }

        if (notifyPrayer) {
            showPrayerNotification(context, prayerIndex);
        }

        // A fresh instance starts with its own fields and reloads the times. Since the prayer just
        // handled is no longer ahead once shifted, the search moves on to the next one.
        ForwardAlarmManager forwardAlarmManager = new ForwardAlarmManager();
        forwardAlarmManager.start(context);
    }
}
