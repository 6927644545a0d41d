/*
 * Silences the phone around each prayer by chaining pairs of exact alarms. loadPrayerTimes fetches
 * today's and tomorrow's times. The code-3 callback picks the next prayer with silence allowed,
 * then sets a silent-on alarm a set number of minutes after it and a silent-off alarm a further
 * period later. onReceive reads the prayer index and on/off flag from the broadcast, checks that
 * prayer's switch and changes the ringer mode; the off alarm, or a disabled prayer, calls
 * loadPrayerTimes again to set the next pair.
 */
package com.talsarex.myprayers.managers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.prayertimes.PrayerTimesListener;
import com.talsarex.myprayers.prayertimes.PrayerTimeLoader;
import com.talsarex.myprayers.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class SilentAlarmManager extends BroadcastReceiver implements PrayerTimesListener {
    private Context context;
    private SharedPreferences preferences;
    /**
     * Index in the list after findNextEnabledTime drops its second entry; it is carried in both
     * alarm intents and read back in onReceive.
     */
    private int nextPrayerIndex;
    private ArrayList<Calendar> todayTimes, tomorrowTimes;

    @Override
    public void onTimesLoaded(ArrayList<String> names, ArrayList<Calendar> cals, int requestCode) {
        // Scheduling starts on code 3 and expects the code-2 list to be stored already; other
        // codes are ignored.
        switch (requestCode) {
            case 2:
                todayTimes = cals;
                break;
            case 3:
                tomorrowTimes = cals;
                scheduleSilentAlarms();
                break;
        }
    }

    public void loadPrayerTimes(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);


        PrayerTimeLoader loader = new PrayerTimeLoader(context);
        // Context and preferences are stored before loading because the callback path uses both.
        loader.load(today, 2, this);
        loader.load(tomorrow, 3, this);
    }

    private void scheduleSilentAlarms() {
        Calendar switchTime = findNextEnabledTime(todayTimes);

        if (switchTime == null) {
            switchTime = tomorrowTimes.get(0);
        }

        String[] switchKeys = context.getResources().getStringArray(R.array.silent_switch_keys);
        String[] periodKeys = context.getResources().getStringArray(R.array.silent_period_keys);

        int switchBefore, period;
        // On Friday, index 1 (the entry at index 2 before removal) takes the Jumuah offset and
        // period; other prayers read their key arrays, with defaults of 5 and 15 minutes.
        if (AppUtils.isFriday() && nextPrayerIndex == 1) {
            switchBefore = preferences.getInt(context.getString(R.string.pref_jumuah_switch_key), Integer.parseInt(context.getString(R.string.pref_jumuah_switch_default)));
            period = preferences.getInt(context.getString(R.string.pref_jumuah_period_key), Integer.parseInt(context.getString(R.string.pref_jumuah_period_default)));
        } else {
            switchBefore = preferences.getInt(switchKeys[nextPrayerIndex], 5);
            period = preferences.getInt(periodKeys[nextPrayerIndex], 15);
        }

        // The offset is added, so silencing starts after the prayer time: a 13:00 prayer with
        // offset 5 and period 15 goes silent at 13:05 and back to normal at 13:20. The Calendar
        // from the list is changed itself.
        switchTime.add(Calendar.MINUTE, switchBefore);
        boolean isRecurring = preferences.getBoolean(context.getString(R.string.pref_silent_state_key), false);
        // With the recurring option off, no alarm is set and the chain stops until loadPrayerTimes
        // is called again.
        if (!isRecurring) {
            return;
        }

        scheduleSilentOnAlarm(context, switchTime);
        // The on alarm already took its millisecond time, so advancing the same Calendar for the
        // off alarm does not move it.
        switchTime.add(Calendar.MINUTE, period);
        scheduleSilentOffAlarm(context, switchTime);
    }

    private Calendar findNextEnabledTime(ArrayList<Calendar> prayerTimeCals) {
        boolean isJumuaSilent = preferences.getBoolean(context.getString(R.string.pref_jumuah_silent_key), true);
        // Drops the second entry, shifting later prayers down by one index; the key arrays and
        // Friday checks here and in onReceive use this shifted numbering. The removal changes the
        // list passed in.
        prayerTimeCals.remove(1);
        Calendar now = Calendar.getInstance();

        for (int i = 0; i < prayerTimeCals.size(); i++) {
            if (prayerTimeCals.get(i).after(now)) {
                // On Friday, index 1 is skipped when Jumuah silencing is off, and the scan goes on
                // to the next time after now; per-prayer switches are checked in onReceive, not
                // here.
                if (!AppUtils.isFriday() || i != 1 || isJumuaSilent) {
                    nextPrayerIndex = i;
                    return prayerTimeCals.get(i);
                }
            }
        }

        // No remaining enabled prayer today
        nextPrayerIndex = 0;
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.initialize(context);
        String[] prayerKeys = context.getResources().getStringArray(R.array.prayer_silent_keys);
        nextPrayerIndex = intent.getIntExtra("next prayer index", 0);
        boolean silentOff = intent.getBooleanExtra("is silent off", false);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSilentEnabled = preferences.getBoolean(prayerKeys[nextPrayerIndex], true);
        boolean isJumuaSilent = preferences.getBoolean(context.getString(R.string.pref_jumuah_silent_key), true);

        // A prayer whose switch is off still gets its alarms; the ringer is left alone and
        // loadPrayerTimes moves on to the next prayer.
        if (AppUtils.isFriday() && nextPrayerIndex == 1) {
            if (isJumuaSilent) {
                updateRingerMode(context, silentOff);
            } else {
                loadPrayerTimes(context);
            }
        } else {
            if (isSilentEnabled) {
                updateRingerMode(context, silentOff);
            } else {
                loadPrayerTimes(context);
            }
        }
    }

    private void updateRingerMode(Context context, boolean silentOff) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (silentOff) {
            // Silent-off restores normal ringing only when needed, and in every case reloads times
            // to schedule the next pair.
            if (am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                setRingerMode(context, true);
            }

            loadPrayerTimes(context);
        } else {
            // Silent-on changes the mode only from normal, so a phone already set to silent or
            // vibrate is left as it is; it does not reschedule and leaves that to the off alarm.
            if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT && am.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                setRingerMode(context, false);
            }
        }
    }

    public void cancelAlarms(Context context) {
        // Request codes 0 and 1 match those used when scheduling; PendingIntent matching ignores
        // extras, so these cancel the pending alarms whatever prayer index they carry.
        PendingIntent silentAlarm = buildPendingIntent(context, false, 0);
        PendingIntent silentOffAlarm = buildPendingIntent(context, true, 1);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        manager.cancel(silentAlarm);
        manager.cancel(silentOffAlarm);
    }

    private void scheduleSilentOnAlarm(Context context, Calendar switchTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildPendingIntent(context, false, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, switchTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, switchTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, switchTime.getTimeInMillis(), pendingIntent);
        }

        String alarmMessage = "setSilentOnAlarm: silent on at -> " + switchTime.getTime().toString();
    }

    private void scheduleSilentOffAlarm(Context context, Calendar switchTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildPendingIntent(context, true, 1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, switchTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, switchTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, switchTime.getTimeInMillis(), pendingIntent);
        }
    }

    private PendingIntent buildPendingIntent(Context context, boolean silentOff, int requestCode) {
        Intent intent = new Intent(context, SilentAlarmManager.class);
        intent.putExtra("is silent off", silentOff);
        intent.putExtra("next prayer index", nextPrayerIndex);
        // Separate request codes (0 on, 1 off) let both alarms be pending at once;
        // FLAG_UPDATE_CURRENT refreshes the extras when a code is reused.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setRingerMode(Context context, boolean silentOff) {
        // Silencing picks vibrate or full silence from this setting; restoring sets normal mode
        // and raises the ring stream to its maximum volume.
        boolean recurringVibrate = preferences.getBoolean(context.getString(R.string.pref_vibrate_state_key), true);

        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (!silentOff) {
            try {
                if (recurringVibrate) {
                    am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }

                Toast.makeText(context, context.getString(R.string.silent_mode_activated), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_RING), 0);

                Toast.makeText(context, context.getString(R.string.silent_mode_deactivated), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
