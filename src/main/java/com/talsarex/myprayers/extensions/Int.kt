package com.talsarex.myprayers.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * For example, 50% of 90500 ms gives 45000, because seconds are truncated before scaling.
 */
fun Int.progressToTimer(totalDuration: Int): Int = ((this.toDouble() / 100) * (totalDuration / 1000)).toInt() * 1000

fun Int.millisecondsToTimer(): String = SimpleDateFormat("mm:ss", Locale.US).format(Date(this.toLong()))

fun Int.progressPercentage(totalDuration: Int): Int = ((this.toDouble() / totalDuration) * 100).toInt()
