/*
 * Sends the widget-update broadcast, limited by setPackage to this app's own package so only
 * receivers inside the app get it.
 */
package com.talsarex.myprayers.managers

import android.content.Context
import android.content.Intent

class Broadcast {

    companion object {
        const val ACTION_WIDGET_UPDATED = "com.talsarex.myprayers.ACTION_WIDGET_UPDATED"

        fun updateWidgetBroadcast(ctx: Context) {
            val intent = Intent(ACTION_WIDGET_UPDATED).also {
                it.setPackage(ctx.packageName)
            }
            ctx.sendBroadcast(intent)
        }
    }
}
