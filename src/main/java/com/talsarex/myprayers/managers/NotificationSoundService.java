/*
 * Plays a notification tone as a started foreground service and stops it on request.
 * ACTION_START_PLAYBACK prepares a MediaPlayer for the given URI and posts resumePlayback 300 ms
 * later, which requests transient audio focus and starts playback. It also registers a call-state
 * listener that ends playback when the phone rings or goes off hook. A stop request, permanent
 * focus loss, a call, or the end of the track all go through releasePlayer, which frees the
 * player, gives up focus, removes the listener and stops the service. Every command also posts a
 * minimal notification on a silent channel and calls startForeground.
 */
package com.talsarex.myprayers.managers;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

public class NotificationSoundService extends Service implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;

    /**
     * Null whenever nothing is prepared; every use checks for null first.
     */
    MediaPlayer mediaPlayer;
    /**
     * Bound to the thread that creates the service, its main thread, so the posted playRunnable
     * runs there.
     */
    private Handler handler = new Handler();
    private Runnable playRunnable = () -> resumePlayback();
    private PhoneStateListener phoneStateListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopSelfNow() {
        stopSelf();
    }

    /**
     * A finished track gets the same teardown as a stop request.
     */
    private void onPlaybackComplete(MediaPlayer mediaPlayer) {
        releasePlayer();
    }

    /**
     * Prepares the player synchronously but does not start it; resumePlayback starts it once focus
     * is granted.
     */
    private void startPlayback(String soundUri) {
        // A tone still playing from an earlier start gives way to this one.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(mp));

        try {
            Uri uri = Uri.parse(soundUri);
            mediaPlayer.setDataSource(this, uri);
            // The ring stream makes the tone follow ring volume, and it is the same stream named
            // in the focus request.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing to play: the service ends instead of holding an unprepared player.
            mediaPlayer.release();
            mediaPlayer = null;
            stopSelfNow();
        }
    }

    /**
     * Requests transient focus on the ring stream. When granted it toggles the player, starting
     * one that is not playing and pausing one that is. If focus is refused, nothing plays and no
     * teardown happens here.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void resumePlayback() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = audioManager.requestAudioFocus(this,
            AudioManager.STREAM_RING,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //Focus gained
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Can run more than once: later calls find mediaPlayer and phoneStateListener already null.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void releasePlayer() {
        //Free up resources.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        //Abandon audio focus.
        if (audioManager != null)
            audioManager.abandonAudioFocus(this);
        stopListeningToCalls();

        //Stop the service.
        stopSelfNow();
    }

    /** Unregisters the call listener of the last start, if any. */
    private void stopListeningToCalls() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && phoneStateListener != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
    }

    /**
     * Regained focus goes back through resumePlayback, which also toggles the player. Permanent
     * loss tears everything down, and transient loss, ducking included, only pauses.
     */
    @Override
    public void onAudioFocusChange(int status) {
        switch (status) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //Focus gained
                resumePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //Focus lost
                releasePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //Focus temporarily lost, pause playback
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
        }
    }

    /**
     * Handles the two actions, then always puts the service in the foreground state.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stop playback if user performed action on notification
        switch (intent.getAction()) {
            case "ACTION_STOP_PLAYBACK":
                releasePlayer();
                break;

            case "ACTION_START_PLAYBACK":
                // Start playback
                String soundUri = intent.getStringExtra("SOUND_URI");
                startPlayback(soundUri);
                // The start is deferred 300 ms through the handler onto the main thread.
                handler.postDelayed(playRunnable, 300);
                // Removes any listener left from an earlier start, so only one stays registered.
                stopListeningToCalls();
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        if (state == TelephonyManager.CALL_STATE_RINGING
                                || state == TelephonyManager.CALL_STATE_OFFHOOK)
                            releasePlayer();
                        super.onCallStateChanged(state, incomingNumber);
                    }
                };

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null)
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                break;
        }

        // Create mandatory notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from O on, the level at which ForwardAlarmManager starts
        // this service. Minimum importance and an otherwise empty notification keep the required
        // foreground notice unobtrusive.
        String channelId = "com.talsarex.myprayers.silent";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Silent",
                NotificationManager.IMPORTANCE_MIN);
        manager.createNotificationChannel(notificationChannel);

        NotificationCompat.Builder nf = new NotificationCompat.Builder(this, channelId);
        Notification notification = nf.build();
        // Runs for every command, stop requests included.
        startForeground(123123, notification);

        // The system does not restart the service if it is killed.
        return Service.START_NOT_STICKY;
    }
}
