/*
 * Full-screen alarm for a prayer time. It turns the display on over the lock screen by adding
 * window flags, and shows the prayer name and time from the Payload in the launching intent.
 * Tapping cancel stops NotificationSoundService if it is running, clears the flags and closes the
 * task. Otherwise a Timer clears the flags after ten minutes, and onDestroy cancels that Timer.
 * The wake-lock methods only change window flags; no system wake lock is taken.
 */
package com.talsarex.myprayers.screens.alarm

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivityAlarmBinding
import com.talsarex.myprayers.extensions.isJumuahPrayer
import com.talsarex.myprayers.extensions.isServiceRunning
import com.talsarex.myprayers.extensions.setSafeArea
import com.talsarex.myprayers.extensions.timeFormat
import com.talsarex.myprayers.extensions.trackScreen
import com.talsarex.myprayers.notifications.NotificationSoundService
import com.talsarex.myprayers.notifications.Payload
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrayerAlarmActivity : AppCompatActivity() {
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added before the early return below, so the flags are set even when the intent has no
        // payload.
        acquireWakeLock()

        val binding = DataBindingUtil.setContentView<ActivityAlarmBinding>(this, R.layout.activity_alarm)
        binding.root.setSafeArea(null)

        window.setBackgroundDrawable(null)
        // With no payload, setup stops here: no text, cancel listener or release timer is set.
        val payload = Payload.fromIntent(intent) ?: return

        // setup UI
        val prayerNames = resources.getStringArray(R.array.prayerNames)

        // Index 0 gets the Fajr background; any other index gets the general one.
        if (payload.index == 0)
            binding.alarmLayout.setBackgroundResource(R.drawable.bg_fajr_alarm)
        else
            binding.alarmLayout.setBackgroundResource(R.drawable.bg_alarm)

        // When isJumuahPrayer holds for today's date and this index, the Jumuah name replaces the
        // array entry.
        val prayerName =
            if (Date().isJumuahPrayer(payload.index))
                getString(R.string.prayer_jumuah)
            else
                prayerNames[payload.index]

        binding.alarmPrayerName.text = prayerName
        binding.alarmPrayerTime.text = payload.date.timeFormat(false)
        val cancel = binding.alarmCancel
        cancel.setOnClickListener { cancelAlarm(payload) }

        FirebaseAnalytics.getInstance(this).trackScreen(this::class.java.simpleName)

        // set timer to stop wake lock after 10 minutes
        timer.schedule(object : TimerTask() {
            // Runs once, 600,000 ms after onCreate. TimerTask runs on the Timer's own thread,
            // while window flags must change on the main thread, so the release is posted to
            // Dispatchers.Main.
            override fun run() {
                CoroutineScope(Dispatchers.Main).launch {
                    withContext(Dispatchers.Main) {
                        releaseWakeLock()
                    }
                }
            }
        }, TimeUnit.MINUTES.toMillis(10))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Discards the pending release so it cannot run after the activity is gone.
        timer.cancel()
    }

    private fun cancelAlarm(
        payload: Payload,
    ) {
        // notify service
        if (isServiceRunning(NotificationSoundService::class.java)) {
            // The service gets action "prayer.STOP" and the same payload under
            // "notificationPayload".
            val intent = Intent(this, NotificationSoundService::class.java)
            intent.action = "prayer.STOP"
            intent.putExtra("notificationPayload", payload)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }

        releaseWakeLock()

        // Removes the whole task, including its entry in recents.
        finishAndRemoveTask()
    }

    internal fun releaseWakeLock() {
        // clear flags to allow the screen to turn off
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
    }

    private fun acquireWakeLock() {
        // add flags to turn on the screen and keep it lit
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
    }
}
