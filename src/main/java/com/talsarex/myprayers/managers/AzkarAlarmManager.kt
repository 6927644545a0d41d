/*
 * Schedules one daily azkar reminder per entry in parallel resource arrays, at a user-set minute
 * of the day read from default shared preferences. rescheduleAlarm cancels payloads for all
 * entries, then schedules only the enabled ones. getAzkarPayloads builds both lists, and
 * getPayload turns each time into its next future occurrence.
 */
package com.talsarex.myprayers.managers

import android.content.Context
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.notifications.NotifyType
import com.talsarex.myprayers.notifications.Payload
import com.talsarex.myprayers.notifications.cancelScheduled
import com.talsarex.myprayers.notifications.scheduleNotification
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import java.util.Calendar
import java.util.Date

class AzkarAlarmManager(private val ctx: Context) {

    fun rescheduleAlarm() {
        // Cancelling runs before scheduling in the same coroutine, so the new set replaces the old
        // one.
        MainScope().launch {
            cancelAlarm()
            ctx.scheduleNotification(getAzkarPayloads())
        }
    }

    /**
     * A missing notify preference counts as true. The four arrays are read by the same index, so
     * they must be the same length, and each default must parse as an Int.
     */
    private fun getAzkarPayloads(allPayloads: Boolean = false): List<Payload> {
        val list = ArrayList<Payload>()

        val notifyKeys =  ctx.resources.getStringArray(R.array.azkar_notify_keys)
        val timeKeys = ctx.resources.getStringArray(R.array.azkar_time_keys)
        val timeDefaults = ctx.resources.getStringArray(R.array.azkar_time_defaults)
        val timeNames = ctx.resources.getStringArray(R.array.azkar_time_names)

        for ((index, notifyKey) in notifyKeys.withIndex()) {
            val notify = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getBoolean(notifyKey, true)
            if(allPayloads || notify) {
                val time = PreferenceManager.getDefaultSharedPreferences(ctx)
                    .getInt(timeKeys[index], timeDefaults[index].toInt())
                list.add(getPayload(time, timeNames[index], index))
            }
        }

        return list
    }

    /**
     * time is in minutes after midnight: 450 gives 07:30 today, with seconds and milliseconds set
     * to zero.
     */
    private fun getPayload(time: Int, name: String, index: Int): Payload {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.HOUR_OF_DAY, time / 60)
        calendar.set(Calendar.MINUTE, time % 60)

        // Time already passed today, schedule for tomorrow
        if (Date() > calendar.time) {
           calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return Payload(
            type = NotifyType.AZKAR,
            date = calendar.time,
            title = ctx.getString(R.string.azkar_notification_title),
            message = ctx.getString(R.string.azkar_notification_content, name),
            index = index)
    }

    /**
     * Builds a payload for every entry whatever its toggle, so an entry switched off since the
     * last scheduling is cancelled too.
     */
    private fun cancelAlarm() = ctx.cancelScheduled(getAzkarPayloads(allPayloads = true))
}
