package com.talsarex.myprayers.notifications

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import android.os.VibratorManager

import androidx.preference.PreferenceManager

import com.talsarex.myprayers.R

import timber.log.Timber

/**
 * [NotificationSoundService] is responsible on send notification and choose and play tone
 * according to app settings
 */
class NotificationSoundService: Service(), MediaPlayer.OnPreparedListener {

    private var mMediaPlayer: MediaPlayer? = null
    private var mVibrator: Vibrator? = null
    private var isVibrate: Boolean = false

    /**
     * Both actions end in startForeground under payload.id, so the prayer notification replaces
     * any earlier one with that id.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Receive signal and do the operation according to these actions.
        // If user stops the Athan from the notification, we should stop the Athan sound.
        if (intent.action == ACTION_STOP) {
            // Returns before the payload is read, so a stop works even when the payload cannot be
            // parsed.
            stopSound()
            return START_NOT_STICKY
        }

        // The parcelable payload from the intent represents the notification bundle.
        val payload = Payload.fromIntent(intent) ?: return START_NOT_STICKY

        val sp = PreferenceManager.getDefaultSharedPreferences(this)

        // Check if user enabled the vibration for the notification
        isVibrate = sp.getBoolean(getString(R.string.notification_vibrate_key), true)

        /* Vibration service is deprecated on Android S (API level 31+) */
        mVibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                getSystemService(VIBRATOR_SERVICE) as Vibrator
            }

        // Only ACTION_PLAY sets up audio. Any other action still posts the foreground notification
        // without sound.
        if (intent.action == ACTION_PLAY) {
            try {
                // Get the tone from the user setting and setup the player to play it
                val athan = getPrayerAthan(payload)
                // Setup media player
                prepareMediaPlayer(athan)
            } catch (e: Exception) {
                // A missing or unreadable tone is logged and the bundled azan plays instead, since
                // the prayer channel itself is silent.
                Timber.i(e.localizedMessage)
                runCatching { prepareMediaPlayer(Uri.parse("android.resource://com.talsarex.myprayers/raw/mecca")) }
            }
        }

        // Android Q devices API 29+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(payload.id, getPrayerNotification(payload), 2) // media playback foreground service type
        } else {
            startForeground(payload.id, getPrayerNotification(payload))
        }

        return START_NOT_STICKY
    }

    /**
     * Called when prepareAsync finishes. Playback never starts before this.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // Play Athan after the MediaPlayer is prepared
        playSound()
    }

    /**
     * Get the user choice sound from resource if exist or use the default sound
     */
    private fun getPrayerAthan(payload: Payload): Uri {
        // payload.index selects the tone key for that prayer. An out-of-range index throws here
        // and is caught in onStartCommand.
        val athanKeys = resources.getStringArray(R.array.notification_tone_keys)

        // Read Athan choice from user setting
        val sp = PreferenceManager.getDefaultSharedPreferences(this)

        // Get notification tone key for the corresponding prayer
        val key = athanKeys[payload.index]

        // Now read Athan according to the user settings, falling back to the default Athan.
        return Uri.parse(sp.getString(key, "android.resource://com.talsarex.myprayers/raw/mecca")!!)
    }

    /**
     * Setup media player and prepare to running when its ready
     */
    private fun prepareMediaPlayer(athanId: Uri) {
        // A tone still playing from an earlier start gives way to this one.
        mMediaPlayer?.release()
        mMediaPlayer = MediaPlayer()
        mMediaPlayer?.apply {
            setOnPreparedListener(this@NotificationSoundService)
            // When the tone finishes, vibration stops and the service stops itself.
            setOnCompletionListener { stopSound() }
            setDataSource(this@NotificationSoundService, athanId)
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                .build())
            isLooping = false

            // Preparing asynchronously keeps a slow source from blocking the main thread that runs
            // onStartCommand.
            prepareAsync()
        }
    }

    private fun playSound() {
        // Stops a second prepared callback from restarting a player that is already playing.
        if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
            mMediaPlayer!!.start()
            // Repeat index 0 loops the pattern from its start until stopSound cancels it.
            if (isVibrate) mVibrator?.vibrate(getVibratePattern(), 0)
        }
    }

    /**
     * Every field is null-checked, so repeated stops are harmless. Any stop also ends the service.
     */
    private fun stopSound() {
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null

        mVibrator?.cancel()
        this.cleanup()
    }

    private fun getVibratePattern(): LongArray {
        val short: Long = 200
        val long: Long = 500
        // The first value is the start delay. After that, values alternate on and off in ms. One
        // cycle is 12×200 + 5×500 + 1000 = 5900 ms.
        return longArrayOf(
            0,
            short,
            short,
            short,
            short,
            short,
            long,
            long,
            short,
            long,
            short,
            long,
            long,
            short,
            short,
            short,
            short,
            short,
            1000
        )
    }

    /**
     * Clean up the service
     */
    private fun cleanup() {
        this.stopSelf()
    }

    /**
     * Start-only service; binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        const val ACTION_PLAY = "prayer.PLAY"
        const val ACTION_STOP = "prayer.STOP"
    }
}
