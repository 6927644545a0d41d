package com.talsarex.myprayers.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.FLAG_NO_CREATE
import com.talsarex.myprayers.extensions.FLAG_UPDATE_CURRENT
import com.talsarex.myprayers.screens.SplashActivity
import com.talsarex.myprayers.screens.alarm.PrayerAlarmActivity

import timber.log.Timber

/**
 * Extension function for scheduling notification also it used to reschedule
 * prayer after booting and time update.
 * @param [payloads] payloads to be scheduled
 */
fun Context.scheduleNotification(payloads: List<Payload>) {
    val alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager

    payloads.forEach { schedule ->

        // Build pending intent
        val intent = PrayerNotificationReceiver.build(this, schedule)
        // The request code is payload.id. Scheduling the same id again matches the same
        // PendingIntent, so AlarmManager replaces the earlier alarm and FLAG_UPDATE_CURRENT
        // refreshes its extras.
        val alarmIntent = PendingIntent.getBroadcast(this, schedule.id, intent, FLAG_UPDATE_CURRENT)

        Timber.i("Notification: $schedule")

        // Azkar notifications repeat daily, the others are scheduled as alarm clocks
        if (schedule.type == NotifyType.AZKAR) {
            // A past date fires at once. setRepeating is inexact on newer APIs, so daily azkar can
            // drift. setAlarmClock fires at the exact time.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, schedule.date.time, AlarmManager.INTERVAL_DAY, alarmIntent)
        } else alarmMgr.setAlarmClock(AlarmManager.AlarmClockInfo(schedule.date.time, null), alarmIntent)
    }
}

/**
 * Check if the notification already scheduled before, this use with the new added notifications
 */
fun Context.isScheduled(payload: Payload): Boolean {
    // The lookup only matches if the intent and request code equal those used in
    // scheduleNotification. Extras do not count toward the match.
    val intent = PrayerNotificationReceiver.build(this, payload)

    // Get pending intent without create new one if it not schedule before
    val alarmIntent = PendingIntent.getBroadcast(this, payload.id, intent, FLAG_NO_CREATE)

    // If the alarmIntent is null it means the pending does not exist before
    return alarmIntent != null
}

/**
 * Cancel scheduled notifications for essential prayers
 */
fun Context.cancelScheduled(payloads: List<Payload>) {

    val alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager

    payloads.forEach { payload ->
        // Build pending intent
        val intent = PrayerNotificationReceiver.build(this, payload)
        // Rebuilding the identical PendingIntent is how AlarmManager finds the alarm to cancel.
        val alarmIntent = PendingIntent.getBroadcast(this, payload.id, intent, FLAG_UPDATE_CURRENT)

        alarmMgr.cancel(alarmIntent)
        // so that isScheduled no longer finds it
        alarmIntent.cancel()
    }
}


/**
 * Extension function to use it when we want to just show the notification and not fire Athan service
 */
fun Context.showForwardNotification(payload: Payload){
    val intent = Intent(this, SplashActivity::class.java)
    // This uses the same request code as the alarm broadcast, but activity and broadcast
    // PendingIntents are kept apart.
    val contentIntent = PendingIntent.getActivity(this, payload.id, intent, FLAG_UPDATE_CURRENT)
    sendNotification(payload, contentIntent)
}

/**
 * Extension function to send notification to user notification bar
 */
fun Context.sendNotification(payload: Payload, pendingIntent: PendingIntent) {
    val notificationBuilder = getBaseNotification(payload)
    notificationBuilder.setContentIntent(pendingIntent)

    // Send the notification
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Posting with an existing id replaces that notification instead of adding another.
    notificationManager.notify(payload.id, notificationBuilder.build())
}

/**
 * Extension function to get notification for the Prayer screen
 */
fun Context.getPrayerNotification(payload: Payload): Notification {
    // This intent is for launch the alarm activity
    val intent = Intent(this, PrayerAlarmActivity::class.java).apply {
        putExtra("notificationPayload", payload)
    }

    val contentIntent = PendingIntent.getActivity(this, payload.id, intent, FLAG_UPDATE_CURRENT)

    // This intent stops the Athan sound from the notification action
    val stopSoundIntent = Intent(this, NotificationSoundService::class.java).apply {
        action = NotificationSoundService.ACTION_STOP
        putExtra("notificationPayload", payload)
    }

    // The request code is fixed at 0, so all stop intents share one PendingIntent.
    // FLAG_UPDATE_CURRENT leaves only the latest payload extra.
    val pendingStopSoundIntent = PendingIntent.getService(this, 0, stopSoundIntent, FLAG_UPDATE_CURRENT)


    // Build the notification
    val notification = getBaseNotification(payload)
    notification.apply {
        // Needs a high-importance channel to open the alarm screen over the lock screen.
        setFullScreenIntent(contentIntent, true) // to launch alarm activity directly
        setCategory(Notification.CATEGORY_CALL)
        // The prayer channel is created silent. The Athan is played by NotificationSoundService.
        setSound(null) // We play our sound from the service

        addAction(R.drawable.ic_pray_hand, getString(R.string.jazakallah), pendingStopSoundIntent)
    }
    return notification.build()
}

/**
 * Extension function to build basic components of notification
 *
 * @return [NotificationCompat.Builder]
 */
fun Context.getBaseNotification(payload: Payload): NotificationCompat.Builder {
    val icon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher)
    val ch: ChannelId

    // The channel is recreated on every notification, which only updates an existing one. SILENT,
    // UNSILENT and GENERAL all use the general channel.
    when (payload.type) {
        NotifyType.PRAYER -> {
            // Create prayer notification channel for first time and used it after
            createNotificationChannel(ChannelId.PRAYER, isSilent = true)
            ch = ChannelId.PRAYER
        }
        NotifyType.FORWARD_PRAYER -> {
            val forwardingSound = Uri.parse("android.resource://com.talsarex.myprayers/raw/mecca_short")
            createNotificationChannel(ChannelId.FORWARD_PRAYER, sound = forwardingSound, isVibrate = true)
            ch = ChannelId.FORWARD_PRAYER
        }
        NotifyType.AZKAR -> {
            createNotificationChannel(ChannelId.AZKAR, isVibrate = true)
            ch = ChannelId.AZKAR
        }
        else -> {
            createNotificationChannel(ChannelId.GENERAL, isVibrate = true)
            ch = ChannelId.GENERAL
        }
    }

    val notificationBuilder = NotificationCompat.Builder(this, ch.id).apply {
        setLargeIcon(icon)
        setSmallIcon(R.drawable.ic_stat_notification)
        setColor(ContextCompat.getColor(this@getBaseNotification, R.color.primary))
        setContentTitle(payload.title)
        setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
        setContentText(payload.message)
        // Priority only applies below API 26. From API 26 on, the channel importance decides.
        setPriority(NotificationCompat.PRIORITY_MAX)
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setAutoCancel(true)
        setWhen(System.currentTimeMillis())
        setVibrate(longArrayOf(-1))
    }

    return notificationBuilder
}
