/*
 * Logs a Firebase screen_view event that uses the given class name as both the screen name and the
 * screen class.
 */
package com.talsarex.myprayers.extensions

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

fun FirebaseAnalytics.trackScreen(className: String) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, className)
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)

    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
}
