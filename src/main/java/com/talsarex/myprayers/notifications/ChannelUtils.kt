package com.talsarex.myprayers.notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

fun Context.createNotificationChannel(chId: ChannelId, groupId: ChannelGroupId? = null,
                                      sound: Uri? = null, isVibrate: Boolean = true, isSilent: Boolean = false) {

    // Channels exist only from API 26. Older devices use the notification's own sound and
    // vibration settings.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return // Below Android 8.0 - return without creating a channel
    }

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // If groupId not null then create the group on api higher 26
    groupId?.let {
        val group = NotificationChannelGroup(it.id, getString(it.nameId))
        notificationManager.createNotificationChannelGroup(group)
    }

    // These attributes are only used when a sound is given.
    val audio = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()

    val priority = NotificationManager.IMPORTANCE_HIGH
    // When the id already exists, the system keeps the first sound, vibration and lights. Later
    // calls can only update the name, so changing these arguments has no effect on installed
    // channels.
    val mChannel = NotificationChannel(chId.id, getString(chId.nameId), priority)

    // Add group id to the channel
    mChannel.group = groupId?.id
    mChannel.setShowBadge(true)
    mChannel.enableLights(true)
    mChannel.lightColor = Color.GREEN

    if (sound != null) mChannel.setSound(sound, audio)

    // Show the notification in silent or vibrate mode
    if (isSilent) {
        // Runs after the sound is set so that isSilent overrides any sound passed in.
        mChannel.setSound(null, null)
        mChannel.enableVibration(false)
    } else {
        mChannel.enableVibration(isVibrate)
    }

    // Add the channel
    notificationManager.createNotificationChannel(mChannel)
}
