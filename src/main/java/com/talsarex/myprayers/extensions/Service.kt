package com.talsarex.myprayers.extensions

import android.app.ActivityManager
import android.content.Context

/**
 * Checks if a specific service is currently running.
 *
 * @param T The type of the service class.
 * @param service The service class to check for.
 * @return True if the service is running, false otherwise.
 */
fun <T> Context.isServiceRunning(service: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Integer.MAX_VALUE lists every running service. Services match by fully qualified class name.
    return manager.getRunningServices(Integer.MAX_VALUE)
        .any { it.service.className == service.name }
}
