/*
 * Robolectric tests that drive the app's alarm path from start to finish. The workers or the azkar
 * manager schedule alarms on the shadow AlarmManager, and the test reads each alarm's
 * PendingIntent back into a Payload. It then sends a broadcast built by
 * PrayerNotificationReceiver.build and checks the result: a started sound service, a posted
 * notification, a ringer change, or nothing at all. Shared fields hold the shadow alarm and
 * notification managers, and scheduled and payload turn the pending alarms into payloads of one
 * NotifyType. Several steps depend on preferences written before a broadcast, so the order of
 * writes and sends matters.
 */
package com.talsarex.myprayers.notifications

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import com.talsarex.myprayers.R
import com.talsarex.myprayers.Robo
import com.talsarex.myprayers.Robo.app
import com.talsarex.myprayers.Robo.prefs
import com.talsarex.myprayers.Robo.waitFor
import com.talsarex.myprayers.managers.AzkarAlarmManager
import com.talsarex.myprayers.managers.fcm.FirebaseMessagingService
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.managers.workers.SilentAlarmWorker
import com.talsarex.myprayers.managers.workers.ForwardAlarmWorker
import com.talsarex.myprayers.repository.MyPrayersRepository
import com.talsarex.myprayers.screens.MainActivity
import com.talsarex.myprayers.screens.alarm.PrayerAlarmActivity
import com.talsarex.myprayers.screens.azkars.details.AzkarDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val notifications = shadowOf(manager)

    /**
     * Keeps only alarms whose saved intent parses into a Payload of this type. An intent that
     * gives no Payload yields null, which never equals type, so such alarms never count.
     */
    private fun scheduled(type: NotifyType) = alarms.scheduledAlarms
        .filter { Payload.fromIntent(shadowOf(it.operation).savedIntent)?.type == type }

    /**
     * Unlike scheduled, this insists the alarm carries a Payload: the !! throws if the saved
     * intent does not parse.
     */
    private fun payload(alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm) =
        Payload.fromIntent(shadowOf(alarm.operation).savedIntent)!!

    @Test
    fun prayerAlarmIsScheduledAndPlaysTheToneUntilCancel() {
        Robo.storeCity(Robo.LONDON)
        PrayersAlarmWorker.checkAlarm(app)
        // 42 is six prayers a day (the indices 0..5 used below) times the seven days of the label.
        waitFor("a week of prayer alarms") { scheduled(NotifyType.PRAYER).size == 42 }
        val today = runBlocking { MyPrayersRepository(app).getPrayers(Date())!! }
        // Keeps only the payloads dated at one of today's six prayer times, so the alarms for the
        // following days drop out.
        val todays = scheduled(NotifyType.PRAYER).map { payload(it) }.filter { it.date in (0..5).map { i -> today[i] } }
        assertEquals((0..5).map { today[it] }, todays.sortedBy { it.date }.map { it.date })
        assertEquals("Sunrise: the sun is rising", todays.first { it.index == 1 }.message)

        // The next Asr fires (dated now, so it is not stale).
        val asr = Payload(NotifyType.PRAYER, Date(), "Asr", "It is time for Asr prayer", 3)
        app.sendBroadcast(PrayerNotificationReceiver.build(app, asr))
        // The receiver's result is read on the next line as a started service, so there is no
        // condition to wait for here.
        waitFor { true }
        // Each call takes the next queued start request, so the later reads see only starts made
        // after this one.
        val start = shadowOf(app as android.app.Application).nextStartedService
        assertEquals("prayer.PLAY", start.action)
        val tone = Uri.parse("android.resource://com.talsarex.myprayers/raw/mecca")
        // Registers the bundled tone with a 60 000 ms duration so the shadow player has media info
        // to prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(60_000, 0))
        var player: MediaPlayer? = null
        // Captures the newest MediaPlayer created; when the second service starts below, player
        // points at that service's player instead.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        // Start id 1 carries the PLAY intent; later commands on this same controller use ids 2 and
        // 3.
        val service = Robolectric.buildService(NotificationSoundService::class.java, start).create().startCommand(0, 1)
        waitFor("adhan playing") { player?.isPlaying == true }
        val shown = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Asr", shown.extras.getString(Notification.EXTRA_TITLE))

        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, NotificationSoundService::class.java) }))
        // The alarm screen is built from the exact intent held by the notification's full-screen
        // PendingIntent.
        val screenIntent = shadowOf(shown.fullScreenIntent).savedIntent
        val screen = Robolectric.buildActivity(PrayerAlarmActivity::class.java, screenIntent).setup().get()
        assertTrue(Robo.texts(screen).contains("Asr"))
        screen.requireViewById<android.view.View>(R.id.alarm_cancel).performClick()
        val stop = shadowOf(app as android.app.Application).nextStartedService
        assertEquals("prayer.STOP", stop.action)
        // STOP goes to the same service instance as start id 2, so the player checked next is the
        // one that service was playing.
        service.withIntent(stop).startCommand(0, 2)
        assertFalse(shadowOf(player).state == ShadowMediaPlayer.State.STARTED)
        assertTrue(screen.isFinishing)

        // a chosen tone that has been deleted gives way to the bundled azan
        val gone = Uri.parse("content://media/external/audio/media/99")
        // The deleted file is simulated by making the shadow player throw IOException when this
        // source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), java.io.IOException("deleted"))
        prefs.edit().putString("asrToneUri", gone.toString()).commit()
        // A fresh service gets the same PLAY intent; the check below expects it to end up on the
        // bundled mecca source, not the stored content URI.
        Robolectric.buildService(NotificationSoundService::class.java, start).create().startCommand(0, 3)
        waitFor("bundled azan playing") { player?.isPlaying == true }
        assertEquals(DataSource.toDataSource(app, tone), shadowOf(player).dataSource)

        // With asrNotify off, the same Asr broadcast must start no service at all.
        prefs.edit().putBoolean("asrNotify", false).commit()
        app.sendBroadcast(PrayerNotificationReceiver.build(app, asr))
        waitFor { true }
        assertNull(shadowOf(app as android.app.Application).nextStartedService)
    }

    @Test
    fun forwardReminderIsScheduledBeforeThePrayerAndPosted() {
        Robo.storeCity(Robo.LONDON)
        prefs.edit().putInt("forwardMaghrib", 15).commit()
        ForwardAlarmWorker.rescheduleAlarm(app)
        // Seven reminders: only forwardMaghrib is written here, and the label counts one a day for
        // a week.
        waitFor("reminders") { scheduled(NotifyType.FORWARD_PRAYER).size == 7 }
        val today = runBlocking { MyPrayersRepository(app).getPrayers(Date())!! }
        // today[4] is Maghrib. 15 * 60 000 = 900 000 ms before it picks today's reminder out of
        // the seven.
        val maghrib = scheduled(NotifyType.FORWARD_PRAYER).first { it.triggerAtTime == today[4].time - 15 * 60_000 }
        assertEquals("15 minutes to Maghrib prayer", payload(maghrib).message)

        val reminder = Payload(NotifyType.FORWARD_PRAYER, Date(), "Maghrib is near", "15 minutes to Maghrib prayer", 4)
        app.sendBroadcast(PrayerNotificationReceiver.build(app, reminder))
        waitFor("posted") { notifications.allNotifications.isNotEmpty() }
        assertEquals("Maghrib is near", notifications.allNotifications[0].extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun silentModeStartsAndEndsAroundThePrayer() {
        Robo.storeCity(Robo.LONDON)
        prefs.edit().putBoolean("silentState", true).putBoolean("dhuhrSilent", true).commit()
        SilentAlarmWorker.rescheduleAlarm(app)
        // One SILENT and one UNSILENT alarm a day for the single prayer with dhuhrSilent on, seven
        // of each.
        waitFor("silent alarms") { scheduled(NotifyType.SILENT).size == 7 && scheduled(NotifyType.UNSILENT).size == 7 }

        // Access is granted before the broadcasts, so the ringer-mode checks run with notification
        // policy access in place.
        notifications.setNotificationPolicyAccessGranted(true)
        val audio = app.getSystemService(AudioManager::class.java)!!
        app.sendBroadcast(PrayerNotificationReceiver.build(app, Payload(NotifyType.SILENT, Date(), index = 1)))
        waitFor("vibrate") { audio.ringerMode == AudioManager.RINGER_MODE_VIBRATE }
        app.sendBroadcast(PrayerNotificationReceiver.build(app, Payload(NotifyType.UNSILENT, Date(), index = 1)))
        waitFor("normal") { audio.ringerMode == AudioManager.RINGER_MODE_NORMAL }
    }

    @Test
    fun azkarReminderOpensItsChapter() {
        AzkarAlarmManager(app).rescheduleAlarm()
        // Four reminders under the default preferences; turning the morning one off below leaves
        // three.
        waitFor("four reminders") { scheduled(NotifyType.AZKAR).size == 4 }
        val morning = scheduled(NotifyType.AZKAR).first { payload(it).index == 1 }
        // The morning reminder repeats every AlarmManager.INTERVAL_DAY (86 400 000 ms) instead of
        // being scheduled again each day.
        assertEquals(AlarmManager.INTERVAL_DAY, morning.interval)

        // A daily repeat keeps the first day's date: on time a day later it posts, hours late it does not.
        val day = AlarmManager.INTERVAL_DAY
        // The date is moved exactly one day back: a daily repeat that arrives on time on the
        // second day.
        app.sendBroadcast(PrayerNotificationReceiver.build(app, payload(morning).copy(date = Date(Date().time - day))))
        waitFor("posted") { notifications.allNotifications.isNotEmpty() }
        val open = shadowOf(notifications.allNotifications[0].contentIntent).savedIntent
        assertEquals(AzkarDetailActivity::class.java.name, open.component!!.className)
        // The 0 default makes a missing chapter extra fail the check rather than pass by accident.
        assertEquals(27, open.getIntExtra("azkar_chapter_id", 0))

        // Clears the first notification so the empty check below sees only what the late repeat
        // posts.
        manager.cancelAll()
        // One day plus 3 * 3 600 000 ms makes the repeat three hours late, so nothing may be
        // posted.
        app.sendBroadcast(PrayerNotificationReceiver.build(app, payload(morning).copy(date = Date(Date().time - day - 3 * 3_600_000))))
        waitFor { true }
        assertTrue(notifications.allNotifications.isEmpty())

        // turned off, the reminder no longer counts as scheduled
        prefs.edit().putBoolean(app.getString(R.string.morning_azkar_notify_key), false).commit()
        AzkarAlarmManager(app).rescheduleAlarm()
        waitFor("three reminders") { scheduled(NotifyType.AZKAR).size == 3 }
        // isScheduled is asked with the payload the enabled alarm carried, so the switch must have
        // removed that alarm.
        assertFalse(app.isScheduled(payload(morning)))
    }

    @Test
    fun pushMessagesNotifyAndEachOpensMainWithItsOwnData() {
        // Builds a message bundle whose title and fragment_name are both screen, delivers it
        // through a fresh FirebaseMessagingService, and returns the fragment_name that the posted
        // notification's content intent opens MainActivity with. It returns null when no single
        // notification was posted.
        fun push(screen: String, body: String?): String? {
            val message = Bundle().apply {
                putString("gcm.notification.title", screen)
                body?.let { putString("gcm.notification.body", it) }
                putString("fragment_name", screen)
            }
            // Clears earlier pushes so singleOrNull sees only this message's notification; two
            // notifications would also give null.
            manager.cancelAll()
            Robolectric.buildService(FirebaseMessagingService::class.java,
                Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message)).create().startCommand(0, 1)
            val posted = notifications.allNotifications.singleOrNull() ?: return null
            assertEquals(body, posted.extras.getString(Notification.EXTRA_TEXT))
            val open = shadowOf(posted.contentIntent).savedIntent
            assertEquals(MainActivity::class.java.name, open.component!!.className)
            return open.getStringExtra("fragment_name")
        }
        assertEquals("azkars", push("azkars", "Read the morning azkar"))
        assertEquals("names", push("names", "Listen to the names"))
        // A message with no body is expected to post no notification, so push returns null.
        assertNull(push("qibla", null))
        assertEquals("more", push("more", "See more"))
    }
}
