/*
 * Schedules reminder notifications that fire a set number of minutes before each prayer time, for
 * today and the next six days, as a background WorkManager job. The companion enqueues a one-shot
 * run of the worker. doWork reads one minute offset per prayer from the default shared
 * preferences, builds the payloads day by day, and hands them to scheduleNotification in a single
 * call.
 */
package com.talsarex.myprayers.managers.workers

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.addDays
import com.talsarex.myprayers.extensions.addMinutes
import com.talsarex.myprayers.extensions.isJumuahPrayer
import com.talsarex.myprayers.notifications.NotifyType
import com.talsarex.myprayers.notifications.Payload
import com.talsarex.myprayers.notifications.scheduleNotification
import com.talsarex.myprayers.repository.MyPrayersRepository
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ForwardAlarmWorker(
    private val ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    companion object {
        fun rescheduleAlarm(ctx: Context) {
            // The request is enqueued inside a coroutine, so rescheduleAlarm returns before the
            // work is queued.
            MainScope().launch {
                val workerRequest =
                    OneTimeWorkRequestBuilder<ForwardAlarmWorker>()
                        .build()

                WorkManager.getInstance(ctx)
                    .enqueue(workerRequest)
            }
        }
    }

    /**
     * Any throwable turns the run into a failure. Payloads built before the throw are never
     * scheduled, because scheduleNotification is only reached after the loop.
     */
    override suspend fun doWork(): Result = try {
        val forwardNotificationKeys = ctx.resources.getStringArray(R.array.forward_notification_keys)

        // Unset keys read as 0 minutes. That puts the reminder on the prayer time itself, so the
        // filter below drops it.
        val forwardNotificationValues = forwardNotificationKeys
            .map { key -> PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, 0) }

        val forwardedPayloads = mutableListOf<Payload>()
        // The range 0..6 is inclusive, giving seven days.
        for (index in 0..6) {
            val date = Date().addDays(index)
            forwardedPayloads.addAll(getForwardPayloads(date, forwardNotificationValues))
        }
        ctx.scheduleNotification(forwardedPayloads)

        Result.success()
    } catch (throwable: Throwable) {
        Result.failure()
    }

    private suspend fun getForwardPayloads(date: Date, forwardedMinutes: List<Int>): List<Payload> {
        // A day with no stored prayers adds nothing. Offsets are matched to prayers by position,
        // so the order of the keys must follow the prayer order. For example, a prayer at 12:30
        // with a 15-minute offset gives a reminder at 12:15.
        val prayers = MyPrayersRepository(ctx).getPrayers(date) ?: return emptyList()
        return prayers.run {
            forwardedMinutes.mapIndexed { index, forwardMins ->
                Payload(
                    type = NotifyType.FORWARD_PRAYER,
                    date = prayers[index].addMinutes(-forwardMins),
                    title = getTitle(index),
                    message = getMessage(index),
                    index = index
                )
            }.filterIndexed { index, payload ->
                // Skip reminders that fall on the prayer time itself and Jumuah ones
                prayers[index] != payload.date && !payload.date.isJumuahPrayer(
                    index
                )
            }
        }
    }

    private fun getTitle(index: Int): String {
        val prayerNames = ctx.resources.getStringArray(R.array.prayerNames)

        // Index 1 gets the sunrise wording in place of the generic title.
        return if (index == 1) {
            ctx.getString(R.string.sunrise_forward_notification_title, prayerNames[index])
        } else {
            ctx.getString(R.string.forward_notification_title, prayerNames[index])
        }
    }

    private fun getMessage(index: Int): String {
        val prayerNames = ctx.resources.getStringArray(R.array.prayerNames)
        val forwardNotificationKeys = ctx.resources.getStringArray(R.array.forward_notification_keys)

        // The preference is read again here, not passed in, so the message starts with the minute
        // count, for example "15 ".
        val forwardNotificationValue = PreferenceManager.getDefaultSharedPreferences(ctx)
            .getInt(forwardNotificationKeys[index], 0)
        return forwardNotificationValue.toString() + " " + if (index == 1) {
            ctx.getString(R.string.sunrise_forward_notification_content, prayerNames[index])
        } else {
            ctx.getString(R.string.forward_notification_content, prayerNames[index])
        }
    }
}
