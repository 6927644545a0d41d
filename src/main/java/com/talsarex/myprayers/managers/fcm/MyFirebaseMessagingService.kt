/*
 * Turns incoming Firebase Cloud Messaging pushes into a system notification that opens
 * MainActivity. onMessageReceived copies any data payload into a Bundle, wraps it in a
 * PendingIntent through createPendingIntent, and hands that with the notification title and body
 * to showNotification, which sets up the channel before posting. A message without a notification
 * part posts nothing. New tokens are only logged.
 */
package com.talsarex.myprayers.managers.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talsarex.myprayers.R
import com.talsarex.myprayers.helpers.NotificationChannelHelper
import com.talsarex.myprayers.utils.AppUtils
import com.talsarex.myprayers.screens.MainActivity
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    // region Override Fun -----------------------------------------------------------------------

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppUtils.initialize(this)

        // Forward the message data to MainActivity as extras
        val pendingIntent: PendingIntent? = if (remoteMessage.data.isNotEmpty()) {
            val extras = Bundle()
            // Every data key is copied as a string extra, so MainActivity reads each value by its
            // key.
            for (key in remoteMessage.data.keys)
                extras.putString(key, remoteMessage.data[key])
            createPendingIntent(extras)
        } else {
            // With no data the tap still opens MainActivity, just without extras.
            createPendingIntent(null)
        }

        remoteMessage.notification?.let {
            showNotification(it.title, it.body, pendingIntent)
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: %s", token)
    }

    // endregion

    // region Helper Fun -------------------------------------------------------------------------

    private fun createPendingIntent(extras: Bundle?): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are closed and it gets
        // this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // Request code 101 is fixed, so FLAG_UPDATE_CURRENT gives a still unsent intent this
        // message's extras; FLAG_ONE_SHOT lets it be sent only once, so tapping opens MainActivity
        // a single time.
        return PendingIntent.getActivity(this, 101, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun showNotification(messageTitle: String?, messageBody: String?, pendingIntent: PendingIntent?) {
        // Runs before building, since the builder names the general_channel_id channel and the
        // notification should go out on it.
        NotificationChannelHelper.createChannel(this)

        val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.general_channel_id))
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(ContextCompat.getColor(this, R.color.primary))
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 100 makes each new message replace the one still shown instead of stacking.
        manager.notify(100, notificationBuilder.build())
    }

    // endregion
}
