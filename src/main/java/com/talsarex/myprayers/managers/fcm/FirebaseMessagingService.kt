/*
 * Handles Firebase Cloud Messaging callbacks. New tokens are only logged. An incoming message with
 * both a title and a body becomes a general notification shown at once. When the message has a
 * data map, it is copied into the extras of the MainActivity intent that a tap opens. Otherwise a
 * plain MainActivity intent is used.
 */
package com.talsarex.myprayers.managers.fcm

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.talsarex.myprayers.extensions.FLAG_ONE_SHOT
import com.talsarex.myprayers.notifications.NotifyType
import com.talsarex.myprayers.notifications.Payload
import com.talsarex.myprayers.notifications.sendNotification
import com.talsarex.myprayers.screens.MainActivity
import timber.log.Timber
import java.util.Date

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: %s", token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // An empty data map counts as no payload, so the intent gets no extras and its request
        // code is 0, because hashCode on a null map returns 0.
        val usePayloadIntent = remoteMessage.data.isNotEmpty()

        val pendingIntent = if (!usePayloadIntent) {
            getPendingIntent()
        } else {
            getPendingIntent(remoteMessage.data)
        }

        // A message with no notification part, or one missing its title or body, shows nothing,
        // though its pending intent was already built.
        remoteMessage.notification?.let { notification ->
            if (notification.body != null && notification.title != null) {
                sendNotification(
                    payload = Payload(
                        type = NotifyType.GENERAL,
                        date = Date(),
                        title = notification.title ?: "-",
                        message = notification.body ?: "-"
                    ),
                    pendingIntent = pendingIntent)
            }
        }
    }

    private fun getPendingIntent(payload: Map<String, String>? = null) : PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Each data entry becomes a string extra under the same key.
        payload?.let { map ->
            val bundle = Bundle()
            map.keys.forEach {
                bundle.putString(it, map[it])
            }
            intent.putExtras(bundle)
        }

        // Android ignores extras when matching pending intents, so the request code comes from the
        // message's data: a tap never gets an earlier message's extras.
        return PendingIntent.getActivity(this, payload.hashCode(), intent, FLAG_ONE_SHOT)
    }
}
