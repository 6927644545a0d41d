/*
 * Carries one scheduled notification's type, time, text and index as a Parcelable passed in intent
 * extras under "notificationPayload"; fromIntent reads it back and id derives a number from date,
 * index and type.
 */
package com.talsarex.myprayers.notifications

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.talsarex.myprayers.extensions.monthDay
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Payload(
    val type: NotifyType,
    val date: Date,
    val title: String = "",
    val message: String = "",

    // For prayers and silents
    // For azkar index is the position to make the intent unique
    val index: Int = 0
): Parcelable {

    /**
     * Appends the type's ordinal to the monthDay text and parses the result, so same date and
     * index with different types give different ids.
     */
    val id: Int
        get() = "${date.monthDay(index)}${type.ordinal}".toInt()

    companion object {

        fun fromIntent(intent: Intent): Payload? {
            // Missing or unreadable extras both give null.
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    intent.getParcelableExtra("notificationPayload", Payload::class.java)
                else
                    intent.getParcelableExtra("notificationPayload")
            } catch (e: Exception) {
                null
            }
        }

    }
}
