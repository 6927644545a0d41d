/*
 * Handles scheduled alarm broadcasts: onReceive reads the Payload from the intent and routes it by
 * type to prayer, silent-mode or azkar handling. Each handler drops alarms that arrive too late,
 * then checks the user's switches in default shared preferences, picking the key by payload.index.
 * Depending on type, it starts the sound service, shows a notification or changes the ringer mode.
 * build creates the intent that carries a payload here under the same extra key that fromIntent
 * reads.
 */
package com.talsarex.myprayers.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.FLAG_UPDATE_CURRENT
import com.talsarex.myprayers.extensions.addMinutes
import com.talsarex.myprayers.extensions.hasDoNotDisturbPermission
import com.talsarex.myprayers.managers.Broadcast
import com.talsarex.myprayers.screens.azkars.details.AzkarDetailActivity
import java.util.Date

class PrayerNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {

        // Broadcasts without a readable payload are ignored.
        val payload = Payload.fromIntent(intent) ?: return

        when (payload.type) {
            NotifyType.PRAYER, NotifyType.FORWARD_PRAYER ->
                prayerNotification(ctx, payload)
            NotifyType.SILENT, NotifyType.UNSILENT ->
                silentNotification(ctx, payload)
            NotifyType.AZKAR ->
                azkarNotification(ctx, payload)

            NotifyType.GENERAL -> TODO()
        }
    }

    /**
     * The widget refresh runs before the staleness check, so even late prayer alarms still update
     * the widget.
     */
    private fun prayerNotification(ctx: Context, payload: Payload) {

        // Update the widget
        Broadcast.updateWidgetBroadcast(ctx)

        // Ignore the notifications if it passed two minutes
        if (payload.date < Date().addMinutes(-2)) return

        // Default values in case they have not been set
        val notifyKeys = ctx.resources.getStringArray(R.array.prayer_notification_keys)
        val notifyDefaultValues =
            ctx.resources.getStringArray(R.array.prayer_notification_defaults)

        // Check if the notification has been (un)selected
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        // payload.index selects both the key and its default by position in the two arrays. The
        // default string goes through parseBoolean, so any value other than "true" (ignoring case)
        // means false.
        val shouldNotify =
            prefs.getBoolean(
                notifyKeys[payload.index],
                java.lang.Boolean.parseBoolean(notifyDefaultValues[payload.index])
            )

        if (!shouldNotify) return

        when (payload.type) {
            NotifyType.PRAYER -> {
                // The payload is forwarded to the sound service under the same extra key. On API
                // 26 and above it must be started as a foreground service.
                Intent(ctx, NotificationSoundService::class.java).apply {
                    action = "prayer.PLAY"
                    putExtra("notificationPayload", payload)

                    if (Build.VERSION.SDK_INT >= 26) {
                        ctx.startForegroundService(this)
                    } else {
                        ctx.startService(this)
                    }
                }
            }

            NotifyType.FORWARD_PRAYER ->
                ctx.showForwardNotification(payload)

            else -> { /* NoOps. Needed for Compiler check */ }
        }
    }

    private fun silentNotification(ctx: Context, payload: Payload) {

        // Ignore the notifications if it passed two minutes
        if (payload.date < Date().addMinutes(-2)) return
        // Without the permission, the alarm does nothing.
        if (!ctx.hasDoNotDisturbPermission()) return

        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val shouldSilent =
            prefs.getBoolean(ctx.getString(R.string.silent_state_key), false)

        val silentSettingsKeys = ctx.resources.getStringArray(R.array.prayer_silent_keys)
        val shouldSilentAt =
            prefs.getBoolean(silentSettingsKeys[payload.index], false)

        // The global silent switch and the per-prayer switch both default to false, so the ringer
        // stays untouched until the user enables both.
        if (!(shouldSilent && shouldSilentAt)) return

        val silentVibratePrefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        // Vibrate is assumed when the user has not chosen.
        val silentVibrateState =
            silentVibratePrefs.getBoolean(
                ctx.getString(R.string.silent_vibrate_state_key),
                true
            )

        val audio = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // SILENT chooses between vibrate and fully silent. Any other type reaching here (UNSILENT)
        // restores normal ringing.
        if (payload.type == NotifyType.SILENT) {
            if (silentVibrateState) {
                audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE

            } else {
                audio.ringerMode = AudioManager.RINGER_MODE_SILENT
            }

            Toast.makeText(
                ctx,
                ctx.getString(R.string.silent_mode_activated),
                Toast.LENGTH_LONG
            ).show()

        } else {
            audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
            // Sets ring volume to the stream maximum, not to any earlier level. Flags 0 means no
            // volume UI is shown.
            audio.setStreamVolume(
                AudioManager.STREAM_RING,
                audio.getStreamMaxVolume(AudioManager.STREAM_RING),
                0
            )

            Toast.makeText(
                ctx,
                ctx.getString(R.string.silent_mode_deactivated),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun azkarNotification(ctx: Context, payload: Payload) {

        // Ignore the notifications if it passed 30 minutes. A daily repeat keeps the first day's
        // date, so the delay is counted from the latest whole day since it.
        if ((Date().time - payload.date.time) % AlarmManager.INTERVAL_DAY > 30 * 60_000) return

        val azkarKeys = ctx.resources.getStringArray(R.array.azkar_notify_keys)

        // Check if the notification has been (un)selected
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        // Unlike the prayer and silent switches, azkar notifications default to on.
        val shouldNotify = prefs.getBoolean(azkarKeys[payload.index], true)

        // Only indexes 0–3 have entries in the two arrays below. Higher indexes produce no
        // notification.
        if (shouldNotify && payload.index <= 3) {

            val azkarKind = ctx.resources.getStringArray(R.array.azkar_time_names)
            val azkarKindIntValues = intArrayOf(1, 27, 28, 29)

            val itemID = azkarKindIntValues[payload.index]
            val itemTitle = azkarKind[payload.index]

            val intent = Intent(ctx, AzkarDetailActivity::class.java)
            intent.putExtra("azkar_chapter_id", itemID)
            intent.putExtra("azkar_item_title", itemTitle)
            intent.putExtra("has_parent", false)

            // The chapter id is the request code, so each of the four azkar kinds keeps its own
            // PendingIntent, updated in place on repeat.
            val pendingIntent =
                PendingIntent.getActivity(ctx, itemID, intent, FLAG_UPDATE_CURRENT)

            ctx.sendNotification(payload, pendingIntent)
        }
    }

    companion object {
        /**
         * Pair with Payload.fromIntent, which reads the same "notificationPayload" key.
         */
        fun build(context: Context, payload: Payload): Intent {
            return Intent(context, PrayerNotificationReceiver::class.java).apply {
                putExtra("notificationPayload", payload)
            }
        }
    }
}
