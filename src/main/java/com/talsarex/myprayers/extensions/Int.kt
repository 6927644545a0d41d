/*
 * Converts media progress between percent, milliseconds and mm:ss text.
 */
package com.talsarex.myprayers.extensions

import java.util.Locale

/**
 * Seconds are truncated before multiplying.
 */
fun Int.progressToTimer(totalDuration: Int): Int = ((this.toDouble() / 100) * (totalDuration / 1000)).toInt() * 1000

/**
 * 125000 ms gives 02:05.
 */
fun Int.millisecondsToTimer(): String = String.format(Locale.US, "%02d:%02d", this / 60_000, this / 1000 % 60)

fun Int.progressPercentage(totalDuration: Int): Int = ((this.toDouble() / totalDuration) * 100).toInt()
