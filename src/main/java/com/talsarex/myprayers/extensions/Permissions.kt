package com.talsarex.myprayers.extensions

import android.app.NotificationManager
import android.content.Context

/**
 * This function checks if the app has the notification policy access permission
 * which is required to read and write the notification policy of the current setting
 */
internal fun Context.hasDoNotDisturbPermission(): Boolean {
    // When the service is unavailable, the permission counts as not granted.
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    return notificationManager != null && notificationManager.isNotificationPolicyAccessGranted
}
