/*
 * Each PendingIntent flag here is OR-ed with FLAG_IMMUTABLE, so receivers cannot alter the wrapped
 * intent.
 */
package com.talsarex.myprayers.extensions

import android.app.PendingIntent

val FLAG_NO_CREATE get() = PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE

val FLAG_ONE_SHOT get() = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

val FLAG_UPDATE_CURRENT get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
