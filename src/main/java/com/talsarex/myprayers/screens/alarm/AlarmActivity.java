/*
 * Full-screen alarm screen that plays the call tone for one prayer, chosen by the integer extra
 * "next prayer", and can also vibrate. onCreate sets lock-screen and wake window flags, then picks
 * the background, title and tone from that index and from shared preferences. It prepares a
 * MediaPlayer and starts playback 300 ms later through the handler. Playback pauses when a call
 * rings or is answered. It stops and is released when the tone completes or the activity pauses,
 * and those two paths also clear the window flags. The cancel and snooze buttons share a snooze
 * counter in preferences that limits repeated snoozes.
 */
package com.talsarex.myprayers.screens.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talsarex.myprayers.R;
import com.talsarex.myprayers.utils.AppUtils;
import com.talsarex.myprayers.managers.PrayerAlarmManager;

import java.util.Calendar;

public class AlarmActivity extends AppCompatActivity implements
        MediaPlayer.OnCompletionListener {

    // Vibrate variable
    private Vibrator vibrator;
    /**
     * Alternating off/on durations in milliseconds, starting with a 0 ms delay; playAzan repeats
     * the pattern from index 0 until vibrator.cancel is called.
     */
    private long[] vibrationPattern;
    /**
     * Read once from preferences in onCreate, defaulting to on when unset.
     */
    private boolean vibrateEnabled;
    private SharedPreferences preferences;

    // index of the prayer this alarm is for
    private int nextPrayerIndex;

    // MediaPlayer variable
    private MediaPlayer mediaPlayer;
    /**
     * Created with the activity on the UI thread, so posted runnables such as playAzan run on that
     * thread.
     */
    private Handler handler = new Handler();
    private PhoneStateListener phoneListener;
    /**
     * If the player is released before this fires, playAzan does nothing, because it checks for a
     * null player.
     */
    private Runnable azanRunnable = new Runnable() {
        @Override
        public void run() {
            playAzan();
        }
    };

    // Binding
    @BindView(R.id.activity_alarm)
    LinearLayout activityLayout;
    @BindView(R.id.tv_alarm_prayer_name)
    TextView alarmPrayerName;
    @BindView(R.id.tv_alarm_prayer_time)
    TextView alarmPrayerTime;
    @BindView(R.id.btn_alarm_snooze)
    FloatingActionButton alarmSnooze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);

        // Flags go on before the layout so the window shows over the lock screen, dismisses the
        // keyguard, turns the screen on and keeps it on while the alarm sounds.
        showOverLockScreen();

        setContentView(R.layout.activity_alarm);

        // Binding
        ButterKnife.bind(this);

        // Removes the window background; the layout gets its own background drawable below.
        getWindow().setBackgroundDrawable(null);

        // get alarm preference
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        vibrateEnabled = preferences.getBoolean(
                getString(R.string.pref_notification_vibrate_key), true
        );
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrationPattern = new long[]{
                0, 200, 200, 200, 200, 200, 500, 500,
                200, 500, 200, 500, 500, 200, 200,
                200, 200, 200, 1000
        };


        // get the next prayer index
        nextPrayerIndex = getIntent().getIntExtra("next prayer", 0);

        // Get String arrays
        String[] prayerNames = getResources().getStringArray(R.array.prayerNames);
        String[] notificationTones = getResources().getStringArray(R.array.notification_tone_keys);

        String notificationSound;

        // Index 0 gets its own background, the snooze button and, below, the alarm audio stream.
        // Every other index hides snooze, so snoozing is only offered for index 0.
        if (nextPrayerIndex == 0) {
            activityLayout.setBackgroundResource(R.drawable.bg_fajr_alarm);
            alarmSnooze.setVisibility(View.VISIBLE);
        } else {
            activityLayout.setBackgroundResource(R.drawable.bg_alarm);
            alarmSnooze.setVisibility(View.GONE);
        }


        // set the prayer name and get the notificationSound.
        if (AppUtils.isFriday() && nextPrayerIndex == 2 ) {
            // On Friday, index 2 shows the jumuah title and tone. Otherwise the name and the tone
            // key both come from arrays indexed by nextPrayerIndex, so the index must be valid for
            // both. A tone left unset falls back to the bundled mecca resource.
            alarmPrayerName.setText(getString(R.string.prayer_jumuah));
            notificationSound = preferences.getString(
                    getString(R.string.pref_jumuah_tone_key),
                    "android.resource://com.talsarex.myprayers/raw/mecca"
            );
        } else {
            alarmPrayerName.setText(prayerNames[nextPrayerIndex]);
            notificationSound = preferences.getString(
                    notificationTones[nextPrayerIndex],
                    "android.resource://com.talsarex.myprayers/raw/mecca"
            );
        }

        // Shows the current time at the moment the screen opens.
        alarmPrayerTime.setText(AppUtils.formatTime(this, Calendar.getInstance()));

        // Index 0 plays on the alarm stream and the others on the ringer stream, so each follows
        // that stream's volume.
        int streamType = nextPrayerIndex == 0 ?
                AudioManager.STREAM_ALARM : AudioManager.STREAM_RING;

        // Preparation is synchronous; playback starts 300 ms later through azanRunnable.
        preparePlayer(notificationSound, streamType);
        handler.postDelayed(azanRunnable, 300);


        // incoming call
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // The tone is paused, not released, so the player stays allocated until onPause or
                // completion releases it.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK
                        || state == TelephonyManager.CALL_STATE_RINGING) {
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                    vibrator.cancel();
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Registered here and removed in onDestroy with LISTEN_NONE.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


        // Analytics
        FirebaseAnalytics.getInstance(this).setCurrentScreen(
                this, "Azan", null
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback and clears the wake and lock-screen flags, whether the
        // player is playing, paused or not yet started (the delayed start then finds no player).
        stopAzan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @OnClick(R.id.btn_alarm_cancel)
    public void cancelAlarm() {
        // Dismissing resets the snooze count, so the next alarm starts from zero.
        setSnoozeTime(0);
        finish();
    }

    @OnClick(R.id.btn_alarm_snooze)
    public void snoozeAlarm() {
        int snoozeTimes = getSnoozeTime();
        // Counts 0, 1 and 2 schedule a snooze and store 1, 2 and 3. At 3 no snooze is scheduled
        // and the count resets, so the fourth press only closes the screen.
        if (snoozeTimes < 3) {
            PrayerAlarmManager alarmManager = new PrayerAlarmManager();
            alarmManager.scheduleSnoozeAlarm(this, nextPrayerIndex);
            setSnoozeTime(++snoozeTimes);
        } else {
            setSnoozeTime(0);
        }

        finish();
    }

    private void showOverLockScreen() {
        Window wind = getWindow();
        wind.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    /**
     * Clears exactly the flags showOverLockScreen added, letting the screen sleep and the keyguard
     * return.
     */
    private void clearOverLockScreen() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    private int getSnoozeTime() {
        return preferences.getInt(getString(R.string.pref_snooze_time), 0);
    }

    private void setSnoozeTime(int value) {
        preferences.edit().putInt(getString(R.string.pref_snooze_time), value).apply();
    }

    /**
     * Each call replaces mediaPlayer with a new instance. The stream type is set before prepare,
     * which MediaPlayer requires for it to take effect.
     */
    private void preparePlayer(String sound, int stream) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);

        // A failed tone load is logged and the bundled mecca tone is prepared instead; the screen
        // still opens.
        try {
            Uri myUri = Uri.parse(sound);
            mediaPlayer.setDataSource(this, myUri);
            mediaPlayer.setAudioStreamType(stream);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            String mecca = "android.resource://com.talsarex.myprayers/raw/mecca";
            // The equality check limits the fallback to one retry. If the mecca tone also fails,
            // mediaPlayer ends up null and playAzan does nothing.
            if (!sound.equals(mecca)) preparePlayer(mecca, stream);
        }
    }

    public void playAzan() {
        // The isPlaying check keeps a second call from restarting the tone; repeat index 0 loops
        // the vibration pattern until it is cancelled.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (vibrateEnabled)
                vibrator.vibrate(vibrationPattern, 0);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // Vibration is cancelled only when there was a player to release.
            if (vibrator != null)
                vibrator.cancel();
        }
    }

    private void stopAzan() {
        if (mediaPlayer != null) {
            // Window flags are cleared only when a player was still held; after completion they
            // have already been cleared.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            releasePlayer();
            clearOverLockScreen();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When the tone ends on its own, the player is freed and the screen may lock again while
        // the activity stays open.
        releasePlayer();
        clearOverLockScreen();
    }
}
