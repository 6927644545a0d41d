/*
 * Picks which location services platform the device can use: Google Play services count as
 * available only on a SUCCESS result, Huawei Mobile Services are checked second, and NONE is
 * returned when neither reports available.
 */
package com.calrira.locus.extensions

import android.content.Context
import com.calrira.locus.AvailableService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability

fun Context.isGMSAvailable(): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    return googleApiAvailability.isGooglePlayServicesAvailable(this) ==
            ConnectionResult.SUCCESS
}

fun Context.isHMSAvailable(): Boolean {
    val huaweiApiAvailability = HuaweiApiAvailability.getInstance()
    // 0 means Huawei Mobile Services are available
    return huaweiApiAvailability.isHuaweiMobileServicesAvailable(this) ==
            0
}

/**
 * The order sets precedence, so on a device where both are available GMS is chosen and the HMS
 * check never runs.
 */
internal fun Context.getAvailableService() = when {
    isGMSAvailable() -> AvailableService.GMS
    isHMSAvailable() -> AvailableService.HMS
    else -> AvailableService.NONE
}
