/*
 * Lists the notification channels, pairing each fixed channel id with the string resource that
 * createNotificationChannel shows as the channel's name.
 */
package com.talsarex.myprayers.notifications

import androidx.annotation.StringRes

import com.talsarex.myprayers.R

enum class ChannelId(val id: String, @StringRes val nameId: Int) {
    PRAYER("com.talsarex.myprayers_prayer_channel", R.string.prayer_notification_channel),
    FORWARD_PRAYER("com.talsarex.myprayers_forward_prayer_channel", R.string.forward_prayer_notification_channel),
    /**
     * The Azkar channel reuses the navigation menu's label as its name.
     */
    AZKAR("com.talsarex.myprayers_azkar_channel", R.string.nav_menu_azkars),
    GENERAL("com.talsarex.myprayers_general_channel", R.string.general_channel_name)
}
