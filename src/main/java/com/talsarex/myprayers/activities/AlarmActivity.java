/*
 * Shows a full-screen alarm for one prayer, chosen by the "next prayer" intent extra, and plays
 * that prayer's tone with optional repeating vibration. onCreate sets window flags to wake and
 * unlock the screen, prepares a MediaPlayer and posts playAthan 300 ms later. playAthan starts
 * only after audio focus is granted, and later focus changes pause, resume or release playback.
 * onPause stops and releases everything. Snooze is offered for index 0 and counted in shared
 * preferences; when the tone for index 0 completes, the activity snoozes by itself.
 */
package com.talsarex.myprayers.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.managers.PrayerAlarmManager;
import com.talsarex.myprayers.utils.Utils;

import java.util.Calendar;

public class AlarmActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.activity_alarm)
    LinearLayout activityLayout;
    @BindView(R.id.tv_alarm_prayer_name)
    TextView alarmPrayerName;
    @BindView(R.id.tv_alarm_prayer_time)
    TextView alarmPrayerTime;
    @BindView(R.id.btn_alarm_snooze)
    FloatingActionButton alarmSnooze;

    /**
     * Indexes both prayerNames and notification_tone_keys, so it must lie within both arrays or
     * onCreate throws ArrayIndexOutOfBoundsException; a missing extra gives 0.
     */
    private int mPrayerIndex = 0;
    private boolean isVabirate;
    private Vibrator mVibrator;
    private AudioManager mAudioManager;
    private SharedPreferences mPreferences;
    private MediaPlayer mMediaPlayer;
    private long[] mPattern;
    /**
     * Transient losses pause the player and stop vibration, regaining focus calls playAthan to
     * resume, and a permanent loss releases the player and abandons focus.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mMediaPlayer.pause();
                    if (mVibrator != null)
                        mVibrator.cancel();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    playAthan();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    releaseMediaPlayer();
                    break;
            }
        }
    };

    private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            playAthan();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Utils.setLanguage(this);
        // Adds the four window flags that show this screen over the lock screen, turn the screen
        // on and keep it on; releaseWakeLock clears the same set.
        acquireWakeLock();
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isVabirate = mPreferences.getBoolean(getString(R.string.pref_notification_vibrate_key), true);
        // set vibration pattern
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator patterns alternate off and on durations in milliseconds, starting with an off
        // delay of 0; playAthan passes repeat index 0, so the pattern loops until cancel is
        // called.
        mPattern = new long[]{
                0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200,
                500, 500, 200, 200, 200, 200, 200, 1000};
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // get prayer index
        Intent intent = getIntent();
        mPrayerIndex = intent.getIntExtra("next prayer", 0);
        // set layout background
        String[] mPrayerNames = getResources().getStringArray(R.array.prayerNames);
        String[] mPrayerTones = getResources().getStringArray(R.array.notification_tone_keys);

        // Index 0 gets its own background and the snooze button; other prayers show only cancel.
        if (mPrayerIndex == 0) {
            activityLayout.setBackgroundResource(R.drawable.bg_fajr_alarm);
            alarmSnooze.setVisibility(View.VISIBLE);
        } else {
            activityLayout.setBackgroundResource(R.drawable.bg_alarm);
            alarmSnooze.setVisibility(View.GONE);
        }
        // set prayer name and time
        alarmPrayerName.setText(mPrayerNames[mPrayerIndex]);
        alarmPrayerTime.setText(Utils.getFormattedTime(this, Calendar.getInstance()));
        // prepare athan ringtone
        String athanUri = mPreferences.getString(mPrayerTones[mPrayerIndex], getString(R.string.default_tone_uri));
        // set media stream type either STREAM_ALARM or STREAM_RING
        int streamType = (mPrayerIndex == 0) ? AudioManager.STREAM_ALARM : AudioManager.STREAM_RING;
        prepareAthan(athanUri, streamType);
        mHandler.postDelayed(mUpdateTimeTask, 300);
    }

    /**
     * Prepared synchronously. A tone that cannot be prepared gives way to the default tone, and
     * the activity still shows.
     */
    private void prepareAthan(String athanUri, int streamType) {
        // A new player is created on each attempt, and a failed one is released first, so at most
        // two are built: the chosen tone, then the default. If the default also fails,
        // mMediaPlayer stays null and playAthan skips playback.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        try {
            Uri toneUri = Uri.parse(athanUri);
            mMediaPlayer.setDataSource(this, toneUri);
            mMediaPlayer.setAudioStreamType(streamType);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaPlayer();
            String defaultUri = getString(R.string.default_tone_uri);
            if (!athanUri.equals(defaultUri)) prepareAthan(defaultUri, streamType);
        }
    }

    public void playAthan() {
        // Request audio focus for playback
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                // Use the alarm stream.
                AudioManager.STREAM_ALARM,
                // Request transient focus
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Focus is always requested on STREAM_ALARM with transient gain, whatever stream the
        // player uses. Playback starts only if focus is granted, a player exists and it is not
        // already playing, which keeps a focus regain from restarting it.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && mMediaPlayer != null &&
                !mMediaPlayer.isPlaying()) {
            // Start playback
            mMediaPlayer.start();
            if (isVabirate)
                mVibrator.vibrate(mPattern, 0);
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Focus is abandoned and vibration cancelled only when a player was held, so a second
            // call does nothing.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            if (mVibrator != null)
                mVibrator.cancel();
        }
    }

    /**
     * Acts while a player is held, playing, paused or not yet started (the delayed start then
     * finds none); after completion, onCompletion has already released everything.
     */
    private void stopAthan() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            releaseMediaPlayer();
            releaseWakeLock();
        }
    }


    /**
     * Cancelling resets the stored snooze count, so the next alarm starts again from zero snoozes.
     */
    @OnClick(R.id.btn_alarm_cancel)
    public void cancelAlarm() {
        setSnoozeTime(0);
        finish();
    }

    @OnClick(R.id.btn_alarm_snooze)
    public void snoozeAlarm() {
        int snoozeTime = getSnoozeTime();
        // Allows three snoozes in a row: counts 0, 1 and 2 each schedule one and store 1, 2 and 3;
        // at 3 nothing is scheduled and the count resets to 0.
        if (snoozeTime < 3) {
            PrayerAlarmManager mPrayerAlarmManager = new PrayerAlarmManager();
            mPrayerAlarmManager.snoozeAlarm(this);
            setSnoozeTime(++snoozeTime);
        } else {
            setSnoozeTime(0);
        }
        finish();
    }

    private void setSnoozeTime(int time) {
        mPreferences.edit().putInt(getString(R.string.pref_snooze_time), time).apply();
    }

    private int getSnoozeTime() {
        return mPreferences.getInt(getString(R.string.pref_snooze_time), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because stopping happens on pause, leaving the screen without pressing a button still
        // silences the alarm and clears the window flags.
        stopAthan();
    }

    // when the media play is completed
    @Override
    public void onCompletion(MediaPlayer mp) {
        releaseMediaPlayer();
        releaseWakeLock();
        // Only index 0 snoozes automatically when the tone ends, under the same count limit as a
        // tap; the call also finishes the activity.
        if (mPrayerIndex == 0) {
            snoozeAlarm();
        }
    }

    private void releaseWakeLock() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void acquireWakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
