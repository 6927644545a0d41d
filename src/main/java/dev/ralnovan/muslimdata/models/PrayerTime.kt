package dev.ralnovan.muslimdata.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The six times of one day at one place, in prayer order: Fajr, Sunrise, Dhuhr, Asr, Maghrib and
 * Isha. Index -1 is the previous day's Isha and index 6 the next day's Fajr, so the times around
 * a day's first and last prayer can be read as well.
 */
class PrayerTime(
    val fajr: Date,
    val sunrise: Date,
    val dhuhr: Date,
    val asr: Date,
    val maghrib: Date,
    val isha: Date,
    private val previousIsha: Date,
    private val nextFajr: Date,
) {
    private val times get() = listOf(previousIsha, fajr, sunrise, dhuhr, asr, maghrib, isha, nextFajr)

    operator fun get(index: Int): Date = times[index + 1]

    /** The index of the first time still to come today, or -1 when none is left. */
    fun nextPrayerTimeIndex(now: Date = Date()): Int = (0..5).firstOrNull { get(it).after(now) } ?: -1

    /** Milliseconds until the next time; after Isha, until the next day's Fajr. */
    fun nextPrayerTimeInterval(now: Date = Date()): Long {
        val index = nextPrayerTimeIndex(now)
        return get(if (index == -1) 6 else index).time - now.time
    }

    /** The time left until the next prayer as hours, minutes and seconds, e.g. "01:05:09". */
    fun nextPrayerTimeRemaining(now: Date = Date()): String {
        val seconds = nextPrayerTimeInterval(now) / 1000
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** The six times as text: "HH:mm", or "hh:mm a" with the suffix after a space. */
    fun formatPrayerTime(timeFormat: TimeFormat, locale: Locale): Array<String> {
        val format = SimpleDateFormat(if (timeFormat == TimeFormat.TIME_24) "HH:mm" else "hh:mm a", locale)
        return Array(6) { format.format(get(it)) }
    }
}
