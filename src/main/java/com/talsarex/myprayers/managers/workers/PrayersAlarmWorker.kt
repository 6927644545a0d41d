/*
 * Schedules a week of prayer notifications through WorkManager. doWork reads prayer times for
 * today and the next six days from the repository. It turns each day's first six times into
 * Payloads with localized titles and messages, moving Jumuah earlier when the user enabled that
 * preference, and passes the whole list to scheduleNotification in one call. checkAlarm probes
 * whether tomorrow's first notification is still scheduled; if it is not, it enqueues this worker
 * and calls rescheduleAlarm on ForwardAlarmWorker and SilentAlarmWorker.
 */
package com.talsarex.myprayers.managers.workers

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.addDays
import com.talsarex.myprayers.extensions.addMinutes
import com.talsarex.myprayers.extensions.isJumuahPrayer
import com.talsarex.myprayers.notifications.NotifyType
import com.talsarex.myprayers.notifications.Payload
import com.talsarex.myprayers.notifications.isScheduled
import com.talsarex.myprayers.notifications.scheduleNotification
import com.talsarex.myprayers.repository.MyPrayersRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

class PrayersAlarmWorker(private val ctx: Context, params: WorkerParameters) :
        CoroutineWorker(ctx, params) {
    companion object {

        /**
         * Each call enqueues a new, non-unique one-time request with no input data, so repeated
         * calls can queue several runs.
         */
        fun rescheduleAlarm(ctx: Context) {
            val scope = MainScope()
            scope.launch {
                val workRequest = OneTimeWorkRequest.Builder(PrayersAlarmWorker::class.java).build()
                WorkManager.getInstance(ctx).enqueue(workRequest)
            }
        }

        fun checkAlarm(ctx: Context) {
            val scope = MainScope()
            scope.launch {
                // Looks at tomorrow's times, not today's; a null result skips rescheduling
                // entirely.
                val prayerTimes =
                    MyPrayersRepository(ctx).getPrayers(Date().addDays(1))
                prayerTimes?.let {
                    // Index 0, the day's first time and left unshifted, serves as the probe for
                    // whether scheduling must run again.
                    val payload = Payload(
                        NotifyType.PRAYER,
                        it[0],
                        getTitle(ctx, it[0], 0),
                        getMessage(ctx, it[0], 0)
                    )
                    if (!ctx.isScheduled(payload)) {
                        rescheduleAlarm(ctx)
                        ForwardAlarmWorker.rescheduleAlarm(ctx)
                        SilentAlarmWorker.rescheduleAlarm(ctx)
                    }
                }
            }
        }

        /**
         * Index 1 is tested first and always gets the sunrise title, so it never reaches the
         * Jumuah check. Any other index that is not Jumuah must lie within prayerNames.
         */
        internal fun getTitle(ctx: Context, date: Date, index: Int): String {
            val prayerTitles = ctx.resources.getStringArray(R.array.prayerNames)
            return when {
                index == 1 -> ctx.getString(R.string.sunrise_notification_title) //sunrise notification
                date.isJumuahPrayer(index) -> ctx.getString(
                    R.string.notification_title,
                    ctx.getString(R.string.prayer_jumuah)
                ) //Jumuah
                else -> ctx.getString(R.string.notification_title, prayerTitles[index])
            }
        }

        /**
         * Uses the same branch order as getTitle but reads notificationPrayerNames. The sunrise
         * content still formats that array's entry at index 1.
         */
        internal fun getMessage(ctx: Context, date: Date, index: Int): String {
            val prayerNames = ctx.resources.getStringArray(R.array.notificationPrayerNames)
            return when {
                index == 1 -> ctx.getString(R.string.sunrise_notification_content, prayerNames[index]) //sunrise notification
                date.isJumuahPrayer(index) -> ctx.getString(
                    R.string.notification_content,
                    ctx.getString(R.string.notification_prayer_jumuah)
                )
                else -> ctx.getString(R.string.notification_content, prayerNames[index])
            }
        }
    }

    override suspend fun doWork(): Result {
        return try {
            val allPayload = mutableListOf<Payload>()

            // The range 0..6 covers seven days, today included; a day whose times are null adds no
            // payloads.
            for (days in 0..6) {
                val repository = MyPrayersRepository(ctx)
                val date = Date().addDays(days)
                val prayerTimes = repository.getPrayers(date)
                prayerTimes?.let {
                    // Reads it[0] through it[5], so a day with fewer than six times throws and
                    // ends in Result.failure below.
                    for (index in 0..5) {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                        // Defaults to false, so Jumuah keeps its listed time unless the user
                        // turned this on.
                        val shouldNotified = prefs.getBoolean(
                            ctx.getString(R.string.jumuah_notify_key),
                            false
                        )
                        val time = if (it[index].isJumuahPrayer(index) && shouldNotified) {
                            // When nothing is stored, the default comes from parsing
                            // forward_10_value; a non-numeric string would throw
                            // NumberFormatException.
                            val minutes = prefs.getInt(
                                ctx.getString(R.string.jumuah_time_key),
                                ctx.getString(R.string.forward_10_value).toInt()
                            )
                            // Moves the notification earlier by the chosen minutes. For example, a
                            // 12:30 Jumuah with 15 minutes set fires at 12:15.
                            it[index].addMinutes(0 - minutes)
                        } else {
                            it[index]
                        }

                        // The title and message are built from the shifted time, while the Jumuah
                        // test above used the unshifted one.
                        allPayload.add(
                            Payload(
                                NotifyType.PRAYER,
                                time,
                                getTitle(ctx, time, index),
                                getMessage(ctx, time, index),
                                index
                            )
                        )
                    }
                }
            }

            // Scheduling happens once, after every day is built; an exception earlier means
            // nothing from this run is scheduled.
            ctx.scheduleNotification(allPayload)
            Result.success()
        } catch (throwable: Throwable) {
            // Any throwable is logged and reported as failure, which WorkManager does not retry.
            Timber.e(throwable.localizedMessage)
            Result.failure()
        }
    }
}
