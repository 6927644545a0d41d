/*
 * Schedules notifications that silence and then unsilence the device around each of the five daily
 * prayers, for today and the next six days. rescheduleAlarm enqueues a one-time run of this
 * worker, and doWork collects every day's payloads into one list before passing them to
 * scheduleNotification in a single call. For each day, getSilentPayloads reads the master silent
 * switch, then the per-prayer enable flags, minute offsets and periods, with separate Jumuah
 * settings that replace the per-prayer ones. Each enabled prayer yields one SILENT and one
 * UNSILENT payload.
 */
package com.talsarex.myprayers.managers.workers

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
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

class SilentAlarmWorker(
    private val ctx: Context,
    params: WorkerParameters
) :
    CoroutineWorker(ctx, params) {

    companion object {
        fun rescheduleAlarm(ctx: Context) {
            // The request has no input data or constraints, so the worker rebuilds the whole week
            // from preferences every time it runs.
            MainScope().launch {
                val requestForAdhan = OneTimeWorkRequest.Builder(SilentAlarmWorker::class.java)
                    .build()
                WorkManager.getInstance(ctx).enqueue(requestForAdhan)
            }
        }
    }

    override suspend fun doWork(): Result {
        return try {
            val list = arrayListOf<Payload>()
            // The repeat index runs from 0 to 6, so dates go from today through six days ahead.
            repeat(7) {
                list.addAll(getSilentPayloads(ctx, Date().addDays(it)))
            }
            ctx.scheduleNotification(list)
            Result.success()
        } catch (exp: Throwable) {
            Result.failure()
        }
    }

    private suspend fun getSilentPayloads(ctx: Context, date: Date): List<Payload> {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx)
        val silentVisibility =
                sharedPref.getBoolean(ctx.getString(R.string.silent_state_key), false)
        // With the master switch off, the day contributes nothing.
        if (!silentVisibility)
            return emptyList()
        // A date with no stored prayer times is skipped, not treated as an error.
        val prayerTime = MyPrayersRepository(ctx).getPrayers(date)?: return emptyList()
        // Positions here must match the order of prayer_silent_keys and the switch and period
        // arrays, and that keys array must have at most five entries or prayers[index] goes out of
        // bounds.
        val prayers = arrayOf(prayerTime.fajr, prayerTime.dhuhr, prayerTime.asr, prayerTime.maghrib, prayerTime.isha)
        val silentSwitches = ctx.getSilentValues(R.array.silent_switch_keys, R.string.silent_switch_default)
        val silentPeriods = ctx.getSilentValues(R.array.silent_period_keys, R.string.silent_period_default)
        val payloads = arrayListOf<Payload>()
        val jumuahSilentState = sharedPref.getBoolean(ctx.getString(R.string.jumuah_silent_state_key), false)

        val keys = ctx.resources.getStringArray(R.array.prayer_silent_keys)
        keys.forEachIndexed { index, key ->
            if(prayers[index].isJumuahPrayer(index + 1) && jumuahSilentState) {
                val jumuahSilentSwitch = PreferenceManager.getDefaultSharedPreferences(ctx)
                        .getInt(
                                ctx.getString(R.string.jumuah_silent_switch_key),
                                ctx.getString(R.string.jumuah_silent_switch_default).toInt()
                        )

                val jumuahSilentPeriod = PreferenceManager.getDefaultSharedPreferences(ctx)
                        .getInt(
                                ctx.getString(R.string.jumuah_silent_period_key),
                                ctx.getString(R.string.jumuah_silent_period_default).toInt()
                        )

                // With a prayer at 13:00, a switch of 10 and a period of 30, silencing is
                // scheduled at 13:10 and unsilencing at 13:40.
                payloads.add(Payload(NotifyType.SILENT, prayers[index].addMinutes(jumuahSilentSwitch), index = index))
                payloads.add(
                        Payload(
                                NotifyType.UNSILENT,
                                prayers[index].addMinutes(jumuahSilentSwitch + jumuahSilentPeriod),
                                index = index
                        )
                )
            }
            else {
                // The per-prayer enable flag defaults to false, so a prayer with no stored choice
                // is never silenced.
                val silentState = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, false)
                if (silentState) {
                    payloads.add(Payload(NotifyType.SILENT, prayers[index].addMinutes(silentSwitches[index]), index = index))
                    payloads.add(
                            Payload(
                                    NotifyType.UNSILENT,
                                    prayers[index].addMinutes(silentSwitches[index] + silentPeriods[index]),
                                    index = index
                            )
                    )
                }
            }
        }

        return payloads
    }

    /**
     * Returns one Int per key, in array order, using the parsed default when a key has no stored
     * value.
     */
    private fun Context.getSilentValues(@ArrayRes keys: Int, @StringRes defaultValue: Int): List<Int> {
        return ArrayList<Int>().apply {
            resources.getStringArray(keys).forEach {
                add(
                        PreferenceManager.getDefaultSharedPreferences(this@getSilentValues).getInt(
                                it,
                                getString(defaultValue).toInt()
                        )
                )
            }
        }
    }
}
