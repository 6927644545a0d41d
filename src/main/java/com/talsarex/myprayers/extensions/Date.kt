/*
 * Date helpers for formatting, calendar arithmetic and Friday checks, using the device's default
 * time zone and calendar.
 */
package com.talsarex.myprayers.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.format(): String = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).apply {
    timeZone = TimeZone.getDefault()
}.format(this)

/**
 * is24 picks 14:07 or 02:07 PM. Locale.US keeps ASCII digits and the AM/PM marker.
 */
fun Date.timeFormat(is24: Boolean): String = SimpleDateFormat(
    if (is24) "HH:mm"
    else "hh:mm a",
    Locale.US
).apply {
    timeZone = TimeZone.getDefault()
}.format(this)

/**
 * Whole minutes since the epoch, with seconds truncated.
 */
fun Date.minutes() = (time / 1000 / 60).toInt()

/**
 * Joins month, day and append without padding, so month 3, day 5 and append 1 give 351.
 */
fun Date.monthDay(append: Int = 0): Int {
    val now = Calendar.getInstance()
    now.time = this
    return "${now[Calendar.MONTH] + 1}${now[Calendar.DATE]}${append}".toInt()
}

/**
 * Calendar carries overflow into larger fields, so one day after a month's last day is the next
 * month's first.
 */
fun Date.add(field: Int, amount: Int): Date = Calendar.getInstance().let {
    it.time = this
    it.add(field, amount)
    it.time
}

fun Date.addDays(days: Int): Date = add(Calendar.DATE, days)

fun Date.addMinutes(minutes: Int): Date = add(Calendar.MINUTE, minutes)

fun Date.isJumuah(): Boolean = Calendar.getInstance().apply { time = this@isJumuah }[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY

// On Fridays the prayer at index 2 (Dhuhr) is the Jumuah prayer
fun Date.isJumuahPrayer(index: Int) = isJumuah() && index == 2
