/*
 * Holds a single string constant naming a notification payload key.
 */
package com.talsarex.myprayers.utils

object IntentKeys {
    const val NOTIFICATION_PAYLOAD = "notificationPayload"
}
