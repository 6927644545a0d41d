/*
 * Stand-in for the parts of the Locus location library missing from the tree (its Play services and
 * HMS back ends are device services): the runtime permission is asked through the activity's result
 * registry, and the location comes from Android's LocationManager. One result is delivered per call.
 */
package com.calrira.locus

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.os.CancellationSignal
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

enum class AvailableService { GMS, HMS, NONE }

class LocusResult(val location: Location?, val error: Throwable?)

class LocusException(val reason: Reason) : Exception(reason.name) {
    enum class Reason { DENIED, PERMANENTLY_DENIED, SETTINGS_DENIED, SETTINGS_RESOLUTION_FAILED, FATAL }
}

object Locus {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun getCurrentLocation(context: Context, onResult: (LocusResult) -> Unit) {
        if (permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            // A location service answers on the main thread a moment later, never inside this call.
            Handler(Looper.getMainLooper()).postDelayed({ fetchLocation(context, onResult) }, 500)
            return
        }
        val activity = context as? ComponentActivity
            ?: return onResult(failure(LocusException.Reason.DENIED))
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "locus_permissions", ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher.unregister()
            when {
                granted.values.any { it } -> fetchLocation(context, onResult)
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]) ->
                    onResult(failure(LocusException.Reason.DENIED))
                else -> onResult(failure(LocusException.Reason.PERMANENTLY_DENIED))
            }
        }
        launcher.launch(permissions)
    }

    @SuppressLint("MissingPermission")
    private fun fetchLocation(context: Context, onResult: (LocusResult) -> Unit) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(manager)) {
            onResult(failure(LocusException.Reason.SETTINGS_DENIED))
            return
        }
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        val lastKnown = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null) {
            onResult(LocusResult(lastKnown, null))
            return
        }
        val provider = providers.firstOrNull() ?: return onResult(failure(LocusException.Reason.SETTINGS_DENIED))
        LocationManagerCompat.getCurrentLocation(manager, provider, null as CancellationSignal?,
            ContextCompat.getMainExecutor(context)) { location ->
            onResult(if (location != null) LocusResult(location, null) else failure(LocusException.Reason.FATAL))
        }
    }

    private fun failure(reason: LocusException.Reason) = LocusResult(null, LocusException(reason))
}
